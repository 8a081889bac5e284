/*
 * Keeps recent search queries newest first, capped at five, on top of a RecentSearchesLocal store,
 * which is RecentSearchesLocalImpl unless another is passed in. Adding reads the stored list,
 * removes any case-insensitive match, inserts the query at the front, trims the list and writes it
 * back; reading and clearing go straight to the store.
 */
package com.fenlevel.shared.recentsearches

import com.fenlevel.shared.recentsearches.local.RecentSearchesLocal
import com.fenlevel.shared.recentsearches.local.RecentSearchesLocalImpl
import com.fenlevel.shared.recentsearches.model.RecentSearch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class RecentSearchesRepository(
    override val coroutineContext: CoroutineContext,
    private val local: RecentSearchesLocal = RecentSearchesLocalImpl(),
) : RecentSearchesDataSource, CoroutineScope {

    override suspend fun addRecentSearch(query: String) {
        val recentSearches = getRecentSearches().toMutableList()
        val duplicateIndex = findDuplicateIndex(query, recentSearches)
        if (duplicateIndex != null) {
            recentSearches.removeAt(duplicateIndex)
        }
        recentSearches.add(0, RecentSearch(query))
        // With five entries stored and a new query, the last (oldest) entry is dropped; re-adding
        // "Cats" when "cats" is third moves it to the front and keeps five.
        local.setRecentSearches(recentSearches.take(MAX_ITEMS_STORED))
    }

    override suspend fun getRecentSearches(): List<RecentSearch> {
        return local.getRecentSearches()
    }

    override suspend fun clearAllRecentSearches() {
        local.clearAllRecentSearches()
    }

    private fun findDuplicateIndex(query: String, list: List<RecentSearch>): Int? {
        val index = list.indexOfFirst { it.query.lowercase() == query.lowercase() }
        return if (index >= 0) index else null
    }

    companion object {
        private const val MAX_ITEMS_STORED = 5
    }
}
