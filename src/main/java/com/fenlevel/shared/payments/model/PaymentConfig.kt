/*
 * Groups payment settings and flow flags; decoding fails unless both keys are present, since
 * neither property has a default.
 */
package com.fenlevel.shared.payments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentConfig(
    @SerialName("payment_settings")
    val paymentSettings: PaymentSettings,
    @SerialName("payment_flows")
    val paymentFlows: PaymentFlows
)
