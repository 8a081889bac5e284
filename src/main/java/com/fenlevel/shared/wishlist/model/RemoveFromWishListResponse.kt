/*
 * Decodes the reply to a removal as a ModifyWishListResponses; the status string stays internal to
 * the module.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveFromWishListResponse(
    @SerialName("status") internal val status: String,
    @SerialName("wishlist") override val wishList: WishList
) : ModifyWishListResponses {
    /**
     * Always false, because a removal leaves the item off the wish list.
     */
    override val itemNowOnWishlist: Boolean
        get() = false
}
