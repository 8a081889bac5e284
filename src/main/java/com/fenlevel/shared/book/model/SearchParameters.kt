/*
 * Holds every filter for a book search as a parcelable value: price bounds, minimum rating, shop,
 * stock flag, and lists of ids or ISBNs. All filters default to null, meaning unset, and the
 * buttons flag defaults to true.
 */
package com.fenlevel.shared.book.model

import android.os.Parcelable

import com.fenlevel.shared.util.Parcelize

@Parcelize
data class SearchParameters(
    val searchTerm: String? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val minRating: Float? = null,
    val bookListId: List<Int>? = null,
    val campaignId: List<Int>? = null,
    val categoryId: List<Int>? = null,
    val tagId: List<Int>? = null,
    val contributorId: List<Int>? = null,
    val formatId: List<Int>? = null,
    val publisherId: List<Int>? = null,
    val shopId: Int? = null,
    val isbn: List<String>? = null,
    val showSortFilterButtons: Boolean = true,
    val inStockOnline: Boolean = false,
) : Parcelable
