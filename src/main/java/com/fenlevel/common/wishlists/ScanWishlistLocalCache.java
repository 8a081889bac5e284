package com.fenlevel.common.wishlists;

public final class ScanWishlistLocalCache extends SingleBookWishlistLocalCache {
   /**
    * The only instance. The private constructor below prevents creating another.
    */
   public static final ScanWishlistLocalCache INSTANCE = new ScanWishlistLocalCache();

   private ScanWishlistLocalCache() {
   }
}
