package com.fenlevel.shared.review.model

import kotlinx.serialization.Serializable

/**
 * Without SerialName, each JSON key is the property name itself.
 */
@Serializable
data class PostReviewRequest(
    val isbn: String,
    val reviewTitle: String,
    val reviewBody: String,
    val rating: Int,
    val isBookSeller: Boolean,
    val isFreeReview: Boolean
)
