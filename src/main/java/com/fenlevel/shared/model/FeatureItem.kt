/*
 * Serializable data for one featured book entry, with optional format, prices and call to action.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.book.model.BookFormat
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys description and callToAction decode into the renamed properties; only defaulted fields may
 * be missing.
 */
@OpenForTesting
@Serializable
data class FeatureItem(
    val image: Image,
    val link: Link,
    val bookFormat: BookFormat? = null,
    val title: String,
    val author: String,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    val starRating: Float,
    @SerialName("description")
    val descriptionText: String,
    @SerialName("callToAction")
    val componentCallToAction: ComponentCallToAction? = null
)
