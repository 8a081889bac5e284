package com.fenlevel.common.wishlists;

public final class WishlistChooserWishlistLocalCache extends SingleBookWishlistLocalCache {
   /**
    * The only instance. The private constructor below prevents creating another.
    */
   public static final WishlistChooserWishlistLocalCache INSTANCE = new WishlistChooserWishlistLocalCache();

   private WishlistChooserWishlistLocalCache() {
   }
}
