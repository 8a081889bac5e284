package com.fenlevel.shared.wishlist.model

/**
 * A wish list change reports whether the item is now on the list and which list it touched.
 */
interface ModifyWishListResponses {
    val itemNowOnWishlist: Boolean

    val wishList: WishList
}
