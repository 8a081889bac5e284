/*
 * Lists the payment methods a checkout can name. Each constant's serialized name matches the text
 * that asString returns.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodType {

    @SerialName("none")
    NONE,

    @SerialName("apple_pay")
    APPLE_PAY,

    @SerialName("google_pay")
    GOOGLE_PAY,

    @SerialName("paypal")
    PAYPAL,

    @SerialName("card")
    CARD;

    /**
     * Because the when is exhaustive, a new constant won't compile until it gets its string here.
     */
    fun asString() = when(this) {
        NONE -> "none"
        APPLE_PAY -> "apple_pay"
        GOOGLE_PAY -> "google_pay"
        PAYPAL -> "paypal"
        CARD -> "card"
    }
}
