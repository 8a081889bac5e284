/*
 * Paging counts for a paged reply; every key except total maps to a snake_case JSON name.
 */
package com.fenlevel.shared.review.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaginationMeta(
    @SerialName("current_page") val currentPage: Int,
    @SerialName("last_page") val lastPage: Int,
    val total: Int,
    @SerialName("total_pages") val totalPages: Int
)
