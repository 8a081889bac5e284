/*
 * Serializable basket model holding totals, delivery details and line items, with a derived item
 * count.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "id" key maps to basketId; properties without defaults must be present when decoding.
 */
@Serializable
data class Basket(
    @SerialName("id") val basketId: Int,
    val totalFormatted: String? = null,
    val total: Float? = null,
    val freeDeliveryEligibleTotal: Float? = null,
    val plusStampsDisplayHint: String,
    val freeDeliveryThreshold: Float? = null,
    val deliveryPriceFormatted: String,
    val basketMessage: BasketMessage? = null,
    val hideDeliveryIndicator: Boolean? = false,
    val deliveryOptions: BasketDeliveryOptions? = null,
    val items: List<BasketItem>
) {
    /**
     * Sums quantities, not entries: items with quantities 3 and 1 give 4, and an empty list gives
     * 0.
     */
    val numberOfItems: Int
        get() = items.sumOf { it.quantity }
}
