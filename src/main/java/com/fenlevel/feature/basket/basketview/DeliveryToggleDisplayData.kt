/*
 * Data for the delivery toggle: whether delivery is chosen, the option, and a formatted price
 * estimate.
 */
package com.fenlevel.feature.basket.basketview

import com.fenlevel.shared.basket.model.BasketDeliveryOption

data class DeliveryToggleDisplayData(
    val isDelivery: Boolean,
    val selectedBasketDeliveryOption: BasketDeliveryOption? = null,
    val guesstimateDeliveryPriceFormatted: String? = null,
)
