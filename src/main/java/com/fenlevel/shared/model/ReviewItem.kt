/*
 * Holds one book review as a serializable value: the book's details and prices, the review text
 * and rating, and the reviewer's details.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.book.model.BookFormat
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding; link is read and written under the key
 * reviewLink.
 */
@Serializable
@OpenForTesting
data class ReviewItem(
    val bookTitle: String,
    val bookImage: Image,
    val reviewTitle: String,
    val reviewDescription: String,
    val starRating: Float,
    val author: String,
    val authorLocation: String? = null,
    val authorImage: Image,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    @SerialName("reviewLink")
    val link: Link? = null,
    val bookFormat: BookFormat? = null,
    val verifiedPurchase: Boolean? = null,
    val gifted: Boolean? = null
)
