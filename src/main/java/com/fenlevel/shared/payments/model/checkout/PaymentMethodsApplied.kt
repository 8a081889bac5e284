/*
 * Collects what was applied at checkout into one serializable record: gift cards and their total,
 * plus credit, promocodes and automatic user discounts. Each property is read from its snake_case
 * JSON key.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of these keys is missing.
 */
@Serializable
data class PaymentMethodsApplied(
    @SerialName("applied_gift_cards")
    val appliedGiftCards: List<AppliedGiftCard>,
    @SerialName("applied_gift_card_total")
    val appliedGiftCardTotal: DisplayDecimal,
    @SerialName("applied_plus_credit")
    val appliedPlusCredit: DisplayDecimal,
    @SerialName("applied_promocodes")
    val appliedPromocodes: List<AppliedPromocode>,
    @SerialName("auto_applied_user_discounts")
    val autoAppliedUserDiscounts: List<AutoAppliedUserDiscount>
)
