package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire values match PaymentMethodType's; a card's logo mark has type "card".
 */
@Serializable
enum class PaymentLogoMarkType {
    @SerialName("apple_pay")
    APPLE_PAY,

    @SerialName("google_pay")
    GOOGLE_PAY,

    @SerialName("paypal")
    PAYPAL,

    @SerialName("card")
    CARD
}
