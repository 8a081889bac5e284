/*
 * Bundles one item's isbn, nullable basket item id, title and quantity.
 */
package com.fenlevel.feature.basket.basketview

data class UpdateBasketItemQuantityEvent(
    val isbn: String,
    val basketItemId: Int?,
    val title: String,
    val quantity: Int
)
