/*
 * Serializable review entry pairing description text with its author; both fields are required.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class MediaReviewItem(
    val reviewDescription: String,
    val author: String
)
