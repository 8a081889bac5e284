/*
 * Serializable request with an email and a student flag, both required.
 */
package com.fenlevel.shared.plus.model

import kotlinx.serialization.Serializable

@Serializable
data class QuickRegisterRequest(
    val email: String,
    val student: Boolean
)
