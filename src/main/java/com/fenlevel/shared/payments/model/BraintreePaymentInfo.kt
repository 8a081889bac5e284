/*
 * Carries a Braintree payment method nonce, serialized under the key payment_method_nonce.
 */
package com.fenlevel.shared.payments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BraintreePaymentInfo(
    @SerialName("payment_method_nonce")
    val paymentMethodNonce: String
)
