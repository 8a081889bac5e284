/*
 * Checks that recent searches keep the five newest, newest first.
 */
package com.fenlevel.shared.recentsearches

import com.fenlevel.shared.Data
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesTest {
    @Before
    fun startHost() = Host.start()

    @Test
    fun keepsFiveNewestFirstAndMovesARepeatToTheFront() = runBlocking {
        val recentSearches = Data.provideRecentSearchesDataSource()
        listOf("dune", "Emma", "ulysses", "beloved", "rebecca", "matilda").forEach { recentSearches.addRecentSearch(it) }
        // Six are added, so the oldest, dune, drops off.
        assertEquals(listOf("matilda", "rebecca", "beloved", "ulysses", "Emma"), recentSearches.getRecentSearches().map { it.query })

        // Matches Emma ignoring case, so the old entry is removed and the new spelling goes first;
        // the count stays five and ulysses stays.
        recentSearches.addRecentSearch("emma")
        assertEquals(listOf("emma", "matilda", "rebecca", "beloved", "ulysses"), recentSearches.getRecentSearches().map { it.query })
    }
}
