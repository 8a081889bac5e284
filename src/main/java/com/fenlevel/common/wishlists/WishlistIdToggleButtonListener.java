/*
 * Click callback that receives one wishlist id, a book id, a wishlist id list and the Book.
 */
package com.fenlevel.common.wishlists;

import com.fenlevel.shared.book.model.Book;

import java.util.List;

public interface WishlistIdToggleButtonListener {
   void onWishlistIdToggleClick(int wishlistId, String bookId, List<Integer> wishlistIds, Book book);
}
