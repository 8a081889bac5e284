package com.fenlevel.feature.hybridbasket

/**
 * Told by a basket row when the user changes an item's quantity (0 removes the item).
 */
interface BasketItemChangedListener {
    fun itemQuantityChanged(isbn: String, basketItemId: Int?, title: String, quantity: Int)
}
