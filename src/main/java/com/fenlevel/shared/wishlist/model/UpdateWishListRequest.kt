/*
 * Serializable body holding only a title, encoded under the JSON key title.
 */
package com.fenlevel.shared.wishlist.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateWishListRequest(val title: String)
