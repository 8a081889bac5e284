/*
 * Describes a gift card by number, masked display name and current balance; securityCode is null
 * when the serialized form omits it.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCard(
    @SerialName("gift_card_number") val giftCardNumber: String,
    @SerialName("gift_card_obscured_display_name") val giftCardObscuredDisplayName: String,
    @SerialName("security_code") val securityCode: String? = null,
    @SerialName("current_value") val currentValue: DisplayDecimal
)
