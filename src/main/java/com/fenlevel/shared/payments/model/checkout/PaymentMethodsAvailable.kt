/*
 * Holds the payment options offered at checkout: gift cards and their combined total, account and
 * remaining credit, and the available payment cards.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property maps to a snake_case JSON key through SerialName.
 */
@Serializable
data class PaymentMethodsAvailable(
    @SerialName("all_gift_cards") val allGiftCards: List<GiftCard>,
    @SerialName("all_gift_cards_total") val allGiftCardsTotal: DisplayDecimal,
    @SerialName("account_plus_credit") val accountPlusCredit: DisplayDecimal,
    @SerialName("remaining_plus_credit") val remainingPlusCredit: DisplayDecimal,
    @SerialName("available_payment_cards") val availablePaymentCards: List<PaymentCard>
)
