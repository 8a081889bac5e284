/*
 * Pages through a term search one result at a time and checks that an unmatched term returns no
 * results.
 */
package com.fenlevel.shared.book

import com.fenlevel.shared.Data
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookSearchTest {
    @Before
    fun startHost() = Host.start()

    @Test
    fun searchPagesThroughTheBooksTheQueryMatchesAndFindsNothingForAnUnknownWord() = runBlocking {
        val books = Data.provideBookDataSource()
        val wells = SearchParameters(searchTerm = "wells")
        // Pages are numbered from 1; with pageSize 1 and PRICE_ASC, page 1 holds the cheaper of
        // the two matches.
        val first = books.getBooks(wells, sort = Sort.PRICE_ASC, page = 1, pageSize = 1)
        val second = books.getBooks(wells, sort = Sort.PRICE_ASC, page = 2, pageSize = 1)
        // totalResults counts the matches for the whole query, so it is the same on every page
        // rather than the page size.
        assertEquals(listOf(2, 2), listOf(first.totalResults, second.totalResults))
        assertEquals(listOf("The Time Machine", "The War of the Worlds"), (first.items + second.items).map { it.title })

        val none = books.getBooks(SearchParameters(searchTerm = "zeppelin"), page = 1, pageSize = 20)
        // No match gives a zero total and an empty page, not an error.
        assertEquals(0 to emptyList<String>(), none.totalResults to none.items.map { it.title })
    }
}
