/*
 * Enumerates the sort orders for results and maps each to and from its API string form; the two
 * mappings must stay consistent.
 */
package com.fenlevel.shared.book.model

enum class Sort {
    PRICE_ASC,
    PRICE_DESC,
    PUB_DATE_ASC,
    PUB_DATE_DESC,
    BESTSELLING,
    RATING,
    RELEVANCE,
    LAST_ADDED,
    ;

    internal fun apiString(): String {
        return when (this) {
            PRICE_ASC -> "price-asc"
            PRICE_DESC -> "price-desc"
            PUB_DATE_ASC -> "pub-date-asc"
            PUB_DATE_DESC -> "pub-date-desc"
            BESTSELLING -> "bestselling"
            RATING -> "rating"
            RELEVANCE -> "relevance"
            LAST_ADDED -> "last-added"
        }
    }

    companion object {
        /**
         * Returns null for any string that no value maps to; matching is exact and case-sensitive.
         */
        internal fun fromApiString(string: String): Sort? {
            return values().find { it.apiString() == string }
        }
    }
}
