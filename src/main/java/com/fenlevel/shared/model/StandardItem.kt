/*
 * Holds one serializable item record: an image, a background colour string, and optional book
 * details such as ISBN, title, contributors and price texts.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.book.model.Contributor
import com.fenlevel.shared.book.model.RRPSavings
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * Only image and backgroundColor lack defaults, so decoding fails if either is missing.
 */
@Serializable
@OpenForTesting
data class StandardItem(
    val isbn: String? = null,
    val image: Image,
    val link: Link? = null,
    val title: String? = null,
    val backgroundColor: String,
    val rrpFormatted: String? = null,
    val rrpLabel: String? = null,
    val rrpSavings: RRPSavings? = null,
    val savingsDescription: String? = null,
    val rrpMoreInfo: String? = null,
    val sellingPriceFormatted: String? = null,
    val contributors: List<Contributor>? = null
)
