/*
 * Stores recent searches: setRecentSearches replaces the whole list, where
 * RecentSearchesDataSource adds one query at a time.
 */
package com.fenlevel.shared.recentsearches.local

import com.fenlevel.shared.recentsearches.model.RecentSearch

interface RecentSearchesLocal {
    suspend fun clearAllRecentSearches()

    suspend fun getRecentSearches(): List<RecentSearch>

    suspend fun setRecentSearches(recentSearches: List<RecentSearch>)
}
