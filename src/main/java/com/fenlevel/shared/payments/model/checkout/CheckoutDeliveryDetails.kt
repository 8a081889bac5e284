/*
 * Groups a checkout's delivery address, delivery option (category id, display name, price) and the
 * combined basket-and-delivery total, mapping each property to a snake_case JSON key.
 */
package com.fenlevel.shared.payments.model.checkout

import com.fenlevel.shared.payments.model.address.Address
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the five keys is missing.
 */
@Serializable
data class CheckoutDeliveryDetails(
    @SerialName("delivery_address")
    val deliveryAddress: Address,
    @SerialName("delivery_option_category_id")
    val deliveryOptionCategoryId: Int,
    @SerialName("delivery_option_display_name")
    val deliveryOptionDisplayName: String,
    @SerialName("delivery_option_price")
    val deliveryOptionPrice: DisplayDecimal,
    @SerialName("basket_items_and_delivery_total_price")
    val basketItemsAndDeliveryTotalPrice: DisplayDecimal
)
