/*
 * Serializable pairing of the category filters with the book format filters.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class Filters(val categories: List<FilterCategory>, val formats: List<FilterBookFormat>)
