/*
 * Serializable request body that carries only the new list's title.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateWishListRequest(
    val title: String
)
