/*
 * Wraps one failure message, read from the failure_message JSON key.
 */
package com.fenlevel.shared.payments.model.clickcollect

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ReservationFailure(
    @SerialName("failure_message")
    val failureMessage: String
)
