/*
 * Serializable model holding a single status string from a response.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class GeneralResponse(
    val status: String
)
