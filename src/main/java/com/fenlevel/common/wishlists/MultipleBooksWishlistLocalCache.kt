/*
 * Keeps wishlist ids in memory for each ISBN. A book is tracked only after listenNewBook. Add,
 * remove and update notifications for ISBNs that are not tracked are ignored.
 */
package com.fenlevel.common.wishlists

abstract class MultipleBooksWishlistLocalCache : WishlistLocalCache {
    /**
     * Each list is a copy made on listen or update, so callers' lists are never changed here.
     */
    private val localWishlistIds: MutableMap<String, MutableList<Int>> = mutableMapOf()
    fun cachedWishlistIds(isbn: String): Pair<String, List<Int>>? =
        localWishlistIds[isbn]?.let { isbn to it }

    override fun clearCache() {
        localWishlistIds.clear()
    }

    override fun listenNewBook(isbn: String, initialWishlistIds: List<Int>) {
        localWishlistIds[isbn] = initialWishlistIds.toMutableList()
    }

    override fun notifyWishlistIdAdded(isbn: String, wishlistId: Int) {
        // The contains check keeps ids unique, so adding the same id twice stores it once.
        localWishlistIds[isbn]?.apply { if (!contains(wishlistId)) add(wishlistId) }
    }

    override fun notifyWishlistIdRemoved(isbn: String, wishlistId: Int) {
        localWishlistIds[isbn]?.removeAll { it == wishlistId }
    }

    override fun notifyWishlistIdsUpdated(isbn: String, newWishlistIds: List<Int>) {
        // Updates never start tracking a new ISBN; only listenNewBook does.
        if (localWishlistIds.containsKey(isbn)) localWishlistIds[isbn] = newWishlistIds.toMutableList()
    }

}
