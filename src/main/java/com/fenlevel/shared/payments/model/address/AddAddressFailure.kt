package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Failed response from the addAddress operation.
 * @property failureMessage The failure message for the unsuccessful add.
 */
@Serializable
data class AddAddressFailure(
    @SerialName("failure_message")
    val failureMessage: String,
)
