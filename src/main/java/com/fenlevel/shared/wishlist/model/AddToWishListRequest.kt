/*
 * Serializable add request carrying an isbn and an optional list id.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AddToWishListRequest(
    val isbn: String,

    @SerialName("group_id")
    val groupId: Int? = null
)
