/*
 * Formats a delivery option's name with its current display price, as "name - price" for the
 * summary or "name (price)" for the title.
 */
package com.fenlevel.common.extension

import com.fenlevel.shared.basket.model.BasketDeliveryOption

fun BasketDeliveryOption.deliveryOptionSummary(): String {
    return "$deliveryOptionDisplayName - $deliveryOptionCurrentDisplayPrice"
}

fun BasketDeliveryOption.deliveryOptionTitle(): String {
    return "$deliveryOptionDisplayName ($deliveryOptionCurrentDisplayPrice)"
}
