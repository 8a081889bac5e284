/*
 * Product list record usable both as a kotlinx-serialization JSON model and an Android Parcelable;
 * listType is decoded through ProductListTypeSerializer.
 */
package com.fenlevel.shared.productlist.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ProductList(
    val id: Int,
    @SerialName("list_type")
    @Serializable(with = ProductListTypeSerializer::class)
    val listType: ProductListType,
    val title: String,
    val description: String? = null,
    @SerialName("share_url")
    val shareUrl: String? = null,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("is_bookseller")
    val isBookseller: Boolean,
    @SerialName("item_count")
    val itemCount: Int,
) : Parcelable
