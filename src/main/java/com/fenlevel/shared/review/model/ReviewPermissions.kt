/*
 * Carries whether reviews may be written, read from the can_write_reviews key, plus a nullable
 * message.
 */
package com.fenlevel.shared.review.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewPermissions(
    @SerialName(value = "can_write_reviews")
    val canWriteReviews: Boolean,
    val message: String?
)
