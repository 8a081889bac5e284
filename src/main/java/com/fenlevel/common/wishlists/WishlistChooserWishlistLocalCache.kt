package com.fenlevel.common.wishlists

/**
 * The only instance.
 */
object WishlistChooserWishlistLocalCache : SingleBookWishlistLocalCache()
