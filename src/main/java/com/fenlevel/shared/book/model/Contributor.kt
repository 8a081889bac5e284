/*
 * Serializable record of a book contributor; the JSON key id maps to contributorId.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the JSON omits type it decodes as null, and if it omits is_clickable it decodes as false.
 */
@OpenForTesting
@Serializable
data class Contributor(
    val name: String,
    @SerialName("id") val contributorId: String,
    val type: String? = null,
    @SerialName("is_clickable")
    val isClickable: Boolean = false,
)
