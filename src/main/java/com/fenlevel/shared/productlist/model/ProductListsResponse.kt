/*
 * Holds several product lists under a data key, for JSON decoding and Parcelable passing.
 */
package com.fenlevel.shared.productlist.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ProductListsResponse(
    val data: List<ProductList>
): Parcelable
