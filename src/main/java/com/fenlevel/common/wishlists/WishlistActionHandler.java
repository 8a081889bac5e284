/*
 * Single-method callback that receives one WishlistAction per call.
 */
package com.fenlevel.common.wishlists;

public interface WishlistActionHandler {
   void handleWishlistAction(WishlistAction action);
}
