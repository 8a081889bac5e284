/*
 * Serializable basket entry pairing a book with its quantity, availability and two integer ids;
 * source defaults to null, so decoded input may omit it.
 */
package com.fenlevel.shared.basket.model

import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.SearchAvailability
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class BasketItem(
    val id: Int,
    val basketItemId: Int,
    val quantity: Int,
    val product: Book,
    val availability: SearchAvailability,
    val source: String? = null,
)
