/*
 * Callback contract through which list items ask to add a book to the basket or open its product
 * page.
 */
package com.fenlevel.common.component.calltoaction

import com.fenlevel.shared.util.AddToBasketEventSource

interface CallToActionListener {
    fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        segmentId: Int? = null
    )
    fun onNavigateToPdpAction(isbn: String)
}
