/*
 * Serializable request body that carries only an email string.
 */
package com.fenlevel.shared.plus.model

import kotlinx.serialization.Serializable

@Serializable
data class PlusRequest(val email: String)
