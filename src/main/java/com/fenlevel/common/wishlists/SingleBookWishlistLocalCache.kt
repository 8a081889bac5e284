/*
 * Keeps wishlist ids in memory for one book at a time. listenNewBook replaces whatever book was
 * tracked before. Notifications about any other ISBN are ignored.
 */
package com.fenlevel.common.wishlists

abstract class SingleBookWishlistLocalCache : WishlistLocalCache {
    private var bookIsbn: String? = null
    private var localWishlistIds: List<Int>? = null

    fun cachedWishlistIds(): Pair<String, List<Int>>? =
        bookIsbn?.let { it to localWishlistIds!! }

    override fun clearCache() {
        bookIsbn = null
        localWishlistIds = null
    }

    override fun listenNewBook(isbn: String, initialWishlistIds: List<Int>) {
        bookIsbn = isbn
        // The caller's list is stored as is. The notify methods below copy it before any change,
        // so the caller's list is never mutated.
        localWishlistIds = initialWishlistIds
    }

    override fun notifyWishlistIdAdded(isbn: String, wishlistId: Int) {
        val wishlistIds = localWishlistIds
        if (bookIsbn == isbn && wishlistIds != null) {
            // The contains check means a duplicate add leaves the ids unchanged.
            localWishlistIds = wishlistIds.toMutableList().apply { if (!contains(wishlistId)) add(wishlistId) }
        }
    }

    override fun notifyWishlistIdRemoved(isbn: String, wishlistId: Int) {
        val wishlistIds = localWishlistIds
        if (bookIsbn == isbn && wishlistIds != null) {
            localWishlistIds = wishlistIds.toMutableList().apply { removeAll { it == wishlistId } }
        }
    }

    override fun notifyWishlistIdsUpdated(isbn: String, newWishlistIds: List<Int>) {
        // The new list is stored without copying, unlike in listenNewBook's follow-up changes.
        if (bookIsbn == isbn) localWishlistIds = newWishlistIds
    }

}
