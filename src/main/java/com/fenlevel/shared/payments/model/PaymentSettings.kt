package com.fenlevel.shared.payments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User-related payment settings.
 */
@Serializable
data class PaymentSettings(
    /**
     * Payment currency for the user.
     */
    @SerialName("payment_currency")
    val paymentCurrency: String,
)
