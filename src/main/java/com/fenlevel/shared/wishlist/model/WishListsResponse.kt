/*
 * Wraps the wish lists found as an array under the JSON key data.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.Serializable

@Serializable
data class WishListsResponse(
    val data: List<WishList>
)
