/*
 * Wraps a single product list under a data key, for JSON decoding and Parcelable passing.
 */
package com.fenlevel.shared.productlist.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ProductListResponse(
    val data: ProductList,
): Parcelable
