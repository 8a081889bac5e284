/*
 * Holds one review as a serializable value with its reviewer and book format; verifiedPurchase and
 * gifted default to null, so input lacking those keys still decodes.
 */
package com.fenlevel.shared.review.model

import com.fenlevel.shared.book.model.BookFormat
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class Review(
    val id: Int,
    val title: String,
    val body: String,
    val date: String,
    val votes: Int,
    val rating: Float,
    val bookFormat: BookFormat,
    val reviewer: Reviewer,
    val verifiedPurchase: Boolean? = null,
    val gifted: Boolean? = null,
)
