/*
 * Holds LogoutData, read from the JSON key "data" because no SerialName overrides the property
 * name.
 */
package com.fenlevel.shared.authentication.model

import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponse(
    val data: LogoutData
)
