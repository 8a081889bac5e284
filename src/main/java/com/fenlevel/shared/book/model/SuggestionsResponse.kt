/*
 * Serializable response carrying suggested searches and suggested products, with a factory for a
 * response with neither.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuggestionsResponse(
    @SerialName("suggestions") val searches: List<SearchSuggestion>,
    val products: List<ProductSuggestion>,
) {
    companion object {
        fun noSuggestions(): SuggestionsResponse = SuggestionsResponse(searches = emptyList(), products = emptyList())
    }
}
