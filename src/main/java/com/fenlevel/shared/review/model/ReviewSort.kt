/*
 * Sort choices for reviews. Each choice maps to a string that joins a sort key to an order
 * parameter with "&".
 */
package com.fenlevel.shared.review.model

enum class ReviewSort {
    RATING_ASC,
    RATING_DESC,
    VOTES_ASC,
    VOTES_DESC,
    RECENT_ASC,
    RECENT_DESC;

    internal fun apiString(): String = when (this) {
        RATING_ASC -> "rating&order=asc"
        RATING_DESC -> "rating&order=desc"
        VOTES_ASC -> "votes&order=asc"
        VOTES_DESC -> "votes&order=desc"
        RECENT_ASC -> "recent&order=asc"
        RECENT_DESC -> "recent&order=desc"
    }

    companion object {
        /**
         * Matches the whole string exactly, so "rating&order=desc" gives RATING_DESC and any
         * unknown string gives null.
         */
        internal fun fromApiString(string: String) = values().firstOrNull { it.apiString() == string }
    }
}
