/*
 * Values for the delivery settings row: chosen address, chosen delivery option, and the address
 * button's enabled state.
 */
package com.fenlevel.feature.basket.basketview

import com.fenlevel.shared.basket.model.BasketDeliveryOption
import com.fenlevel.shared.payments.model.address.Address

data class DeliverySettingsDisplayData(
    val selectedDeliveryAddress: Address? = null,
    val selectedBasketDeliveryOption: BasketDeliveryOption? = null,
    val enableChangeAddressButton: Boolean = true,
)
