/*
 * Serializable book suggestion: isbn, title, link and bookCover are required when decoding, while
 * author, both formatted prices and bookFormat default to null if absent.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.model.Link
import kotlinx.serialization.Serializable

@Serializable
data class ProductSuggestion(
    val isbn: String,
    val title: String,
    val author: String? = null,
    val link: Link,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    val bookFormat: BookFormat? = null,
    val bookCover: Images,
)
