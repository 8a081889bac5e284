/*
 * Adds a query, clears every entry, or reads the saved RecentSearch list.
 */
package com.fenlevel.shared.recentsearches

import com.fenlevel.shared.recentsearches.model.RecentSearch

interface RecentSearchesDataSource {
    suspend fun addRecentSearch(query: String)

    suspend fun clearAllRecentSearches()

    suspend fun getRecentSearches(): List<RecentSearch>
}
