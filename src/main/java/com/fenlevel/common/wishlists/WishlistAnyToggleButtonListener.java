/*
 * Click callback that receives a book id, its wishlist ids and the Book.
 */
package com.fenlevel.common.wishlists;

import com.fenlevel.shared.book.model.Book;

import java.util.List;

public interface WishlistAnyToggleButtonListener {
   void onWishlistAnyToggleClick(String bookId, List<Integer> wishlistIds, Book book);
}
