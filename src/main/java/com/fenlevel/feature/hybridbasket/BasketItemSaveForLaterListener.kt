package com.fenlevel.feature.hybridbasket

import com.fenlevel.shared.book.model.Book

/**
 * Told by a basket row when the user moves its item to the saved-for-later list.
 */
interface BasketItemSaveForLaterListener {
    fun saveForLater(book: Book, basketItemId: Int)
}
