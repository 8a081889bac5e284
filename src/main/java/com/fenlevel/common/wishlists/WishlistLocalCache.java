/*
 * Contract for caching wishlist ids per book id: register a book with its ids, report single
 * additions or removals or a full list update, or clear everything.
 */
package com.fenlevel.common.wishlists;

import java.util.List;

public interface WishlistLocalCache {
   void clearCache();

   void listenNewBook(String bookId, List<Integer> wishlistIds);

   void notifyWishlistIdAdded(String bookId, int wishlistId);

   void notifyWishlistIdRemoved(String bookId, int wishlistId);

   void notifyWishlistIdsUpdated(String bookId, List<Integer> wishlistIds);
}
