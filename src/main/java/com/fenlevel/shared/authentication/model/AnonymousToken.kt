/*
 * Wraps a single token string, serialized under the JSON key "data".
 */
package com.fenlevel.shared.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonymousToken(
    @SerialName("data")
    val token: String
)
