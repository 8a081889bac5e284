/*
 * Holds a Braintree client token, read from the JSON key braintree_client_token.
 */
package com.fenlevel.shared.payments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientToken(
    @SerialName("braintree_client_token")
    val braintreeClientToken: String
)
