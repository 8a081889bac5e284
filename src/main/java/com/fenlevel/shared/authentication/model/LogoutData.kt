/*
 * Maps the JSON field "new_guid" to newGuid; LogoutResponse nests it under "data".
 */
package com.fenlevel.shared.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutData(
    @SerialName("new_guid")
    val newGuid: String
)
