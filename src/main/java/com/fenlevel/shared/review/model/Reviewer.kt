/*
 * Serializable review author. Location defaults to null when absent, and every other field must be
 * present to decode.
 */
package com.fenlevel.shared.review.model

import com.fenlevel.shared.model.Image
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@Serializable
@OpenForTesting
data class Reviewer(
    val name: String,
    val image: Image,
    val location: String? = null,
    val url: String,
    val isBookseller: Boolean
)
