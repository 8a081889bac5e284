/*
 * Serializable value holding one suggested search phrase, listed inside the suggestions response.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestion(
    val text: String,
)
