/*
 * Wraps a single wish list found under the JSON key data.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.Serializable

@Serializable
data class WishListResponse(
    val data: WishList
)
