/*
 * Decoded reply to a create request, with the new list read from the new_wishlist key; it is
 * Parcelable so it can be passed between Android components.
 */
package com.fenlevel.shared.productlist.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CreateProductListResponse(
    @SerialName("new_wishlist")
    val productList: ProductList,
) : Parcelable
