/*
 * Holds one wish list decoded from JSON and passable between Android components as a Parcelable.
 */
package com.fenlevel.shared.wishlist.model

import android.os.Parcelable
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing icon or share_url decodes as null, while id, title and is_default must be present.
 */
@Serializable
@Parcelize
data class WishList(
    @SerialName("id")
    val wishListId: Int,
    val title: String,
    val icon: Image? = null,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("share_url")
    val shareUrl: String? = null
) : Parcelable
