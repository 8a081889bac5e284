/*
 * Stores the recent-search list as one JSON string under a single settings key, using
 * encryptedSettings unless another store is passed in. Saving encodes the whole list at once,
 * reading decodes it back, and clearing writes an empty string that reading then returns as an
 * empty list.
 */
package com.fenlevel.shared.recentsearches.local

import com.fenlevel.shared.storage.Settings
import com.russhwolf.settings.get
import com.russhwolf.settings.set
import com.fenlevel.shared.recentsearches.model.RecentSearch
import com.fenlevel.shared.storage.encryptedSettings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RecentSearchesLocalImpl(private val settings: Settings = encryptedSettings) :
    RecentSearchesLocal {

    override suspend fun setRecentSearches(recentSearches: List<RecentSearch>) {
        val recentSearchesJson = Json.encodeToString(recentSearches)
        settings[RECENT_SEARCHES_KEY] = recentSearchesJson
    }

    override suspend fun getRecentSearches(): List<RecentSearch> {
        return try {
            val recentSearchesJson = settings[RECENT_SEARCHES_KEY, ""]
            // A blank value covers both a key that was never written, through the "" default, and
            // a list that was cleared.
            if (recentSearchesJson.isBlank()) {
                emptyList()
            } else {
                Json.decodeFromString(recentSearchesJson)
            }
        } catch (exception: Exception) {
            emptyList()
        }
    }

    override suspend fun clearAllRecentSearches() {
        settings[RECENT_SEARCHES_KEY] = ""
    }

    companion object {
        const val RECENT_SEARCHES_KEY = "RECENT_SEARCHES"
    }
}
