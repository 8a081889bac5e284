/*
 * Holds the reply to a create call: the new wish list plus all wish lists, read from snake_case
 * JSON keys.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateWishListResponse(
    @SerialName("new_wishlist") val newWishlist: WishList,
    @SerialName("all_wishlists") val allWishlists: List<WishList>
)
