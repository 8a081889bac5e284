/*
 * Two checks on a search's filters. isFilteringAllowed is false only when every filter is set, and
 * numberOfActiveFilters counts five filter groups.
 */
package com.fenlevel.feature.plp.extension

import com.fenlevel.shared.book.model.SearchParameters

fun SearchParameters.isFilteringAllowed() = !(minPrice != null && maxPrice != null && minRating != null && shopId != null && inStockOnline &&
    categoryId?.isNotEmpty() == true && formatId?.isNotEmpty() == true)

/**
 * Price counts once for either bound, and shop and in-stock-online share a slot, so the result is
 * 0 to 5.
 */
fun SearchParameters.numberOfActiveFilters() = listOf(minPrice != null || maxPrice != null, minRating != null, !categoryId.isNullOrEmpty(),
    !formatId.isNullOrEmpty(), shopId != null || inStockOnline).count { it }
