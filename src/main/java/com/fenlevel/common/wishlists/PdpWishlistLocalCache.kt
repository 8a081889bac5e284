package com.fenlevel.common.wishlists

/**
 * The only instance.
 */
object PdpWishlistLocalCache : SingleBookWishlistLocalCache()
