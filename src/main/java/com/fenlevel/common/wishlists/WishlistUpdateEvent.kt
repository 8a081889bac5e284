/*
 * Holds a wishlist title and whether an item is now on it.
 */
package com.fenlevel.common.wishlists

data class WishlistUpdateEvent(
    val wishlistTitle: String = "",
    val itemNowOnWishlist: Boolean = false
)
