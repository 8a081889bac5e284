/*
 * Holds an applied checkout promocode with its offer and discount texts and the basket discount
 * value.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key for code is the property name itself.
 */
@Serializable
data class AppliedPromocode(
    val code: String,
    @SerialName("offer_description")
    val offerDescription: String,

    @SerialName("discount_description")
    val discountDescription: String,
    @SerialName("basket_discount_value")
    val basketDiscountValue: DisplayDecimal
)
