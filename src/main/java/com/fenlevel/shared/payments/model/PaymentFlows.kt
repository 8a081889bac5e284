/*
 * Flags that switch off Apple Pay or Google Pay in the payment flows.
 */
package com.fenlevel.shared.payments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key decodes to false, but an explicit JSON null stays null.
 */
@Serializable
data class PaymentFlows(
    @SerialName("disable_apple_pay")
    val disableApplePay: Boolean? = false,
    @SerialName("disable_google_pay")
    val disableGooglePay: Boolean? = false
)
