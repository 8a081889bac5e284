/*
 * Describes one wishlist change for a book identified by ISBN: adding it to the default wishlist,
 * adding it to a given wishlist, or removing it from one. Every variant also carries a list of
 * wishlist ids and an optional analytics book.
 */
package com.fenlevel.common.wishlists

import com.fenlevel.shared.book.model.Book

sealed class WishlistAction {
    abstract val isbn: String
    abstract val localAwareWishlistIds: List<Int>
    abstract val analyticsBook: Book?

    data class AddToDefaultWishlist(
        override val isbn: String,
        override val localAwareWishlistIds: List<Int>,
        override val analyticsBook: Book?
    ) : WishlistAction()

    data class AddToWishlist(
        val wishlistId: Int,
        override val isbn: String,
        override val localAwareWishlistIds: List<Int>,
        override val analyticsBook: Book?
    ) : WishlistAction()

    data class RemoveFromWishlist(
        val wishlistId: Int,
        override val isbn: String,
        override val localAwareWishlistIds: List<Int>,
        override val analyticsBook: Book?
    ) : WishlistAction()
}
