/*
 * Serializable holder for the message explaining why a purchase authorization failed.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorizePurchaseFailure(
    @SerialName("failure_message")
    val failureMessage: String
)
