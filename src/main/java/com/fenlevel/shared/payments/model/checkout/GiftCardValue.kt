/*
 * Pairs a gift card number with an amount to apply, held as a plain string.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCardValue(
    @SerialName("gift_card_number") val giftCardNumber: String,
    @SerialName("new_value_to_apply") val newValueToApply: String
)
