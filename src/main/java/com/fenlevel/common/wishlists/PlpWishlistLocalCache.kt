package com.fenlevel.common.wishlists

/**
 * The only instance.
 */
object PlpWishlistLocalCache : MultipleBooksWishlistLocalCache()
