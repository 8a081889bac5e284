/*
 * Pairs a wish list's details, read from the JSON key info, with its books.
 */
package com.fenlevel.shared.wishlist.model

import com.fenlevel.shared.book.model.Books
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishListItems(
    @SerialName("info")
    val wishList: WishList,
    val items: Books
)
