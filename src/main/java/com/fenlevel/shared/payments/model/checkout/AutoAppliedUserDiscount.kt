/*
 * Describes a discount applied automatically to the user's basket.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding requires both keys.
 */
@Serializable
data class AutoAppliedUserDiscount(
    @SerialName("discount_description") val discountDescription: String,
    @SerialName("basket_discount_value") val basketDiscountValue: DisplayDecimal,
)
