/*
 * Argument-free callback that signals a change in wishlist state without carrying any details.
 */
package com.fenlevel.common.wishlists;

public interface WishlistStateChangeListener {
   void notifyWishlistStateChange();
}
