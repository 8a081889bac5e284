package com.fenlevel.common.wishlists;

public final class PlpWishlistLocalCache extends MultipleBooksWishlistLocalCache {
   /**
    * The only instance. The private constructor below prevents creating another.
    */
   public static final PlpWishlistLocalCache INSTANCE = new PlpWishlistLocalCache();

   private PlpWishlistLocalCache() {
   }
}
