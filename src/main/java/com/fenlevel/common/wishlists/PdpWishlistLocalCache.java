package com.fenlevel.common.wishlists;

public final class PdpWishlistLocalCache extends SingleBookWishlistLocalCache {
   /**
    * The only instance. The private constructor below prevents creating another.
    */
   public static final PdpWishlistLocalCache INSTANCE = new PdpWishlistLocalCache();

   private PdpWishlistLocalCache() {
   }
}
