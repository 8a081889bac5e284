/*
 * Serializable add result that wraps the returned wish list as a ModifyWishListResponses.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddToWishListResponse(
    internal val status: String,

    @SerialName("wishlist")
    override val wishList: WishList
) : ModifyWishListResponses {

    /**
     * Always true for this response type, whatever the wrapped list holds.
     */
    override val itemNowOnWishlist: Boolean
        get() = true
}
