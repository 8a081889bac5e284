/*
 * Holds a single int constant capping wishlist title length at 20.
 */
package com.fenlevel.common.wishlists;

public final class ConstantsKt {
   public static final int WISHLIST_TITLE_MAX_LENGTH = 20;
}
