/*
 * Holds one decoded page of reviews. The "meta" key fills paginationMeta, and a missing data list
 * decodes as empty.
 */
package com.fenlevel.shared.review.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewResponse(
    val data: List<Review> = emptyList(),
    @SerialName("meta") val paginationMeta: PaginationMeta
)
