/*
 * Serializable card record holding its id, type, cardLast4 string and logo mark, read from
 * snake_case JSON keys.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentCard(
    @SerialName("card_id") val cardId: Int,
    @SerialName("card_type") val cardType: String,
    @SerialName("card_last_4") val cardLast4: String,
    @SerialName("payment_logo_mark") val paymentLogoMark: PaymentLogoMark
)
