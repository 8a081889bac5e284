/*
 * Pairs a book with the basket message from adding it to the basket.
 */
package com.fenlevel.feature.plp

import com.fenlevel.shared.basket.model.BasketMessage
import com.fenlevel.shared.book.model.Book

data class AddToBasketPlpResponse(
    val book: Book,
    val basketMessage: BasketMessage?
)
