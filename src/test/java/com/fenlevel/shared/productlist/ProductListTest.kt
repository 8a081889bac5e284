/*
 * Creates a wish list, adds a book to it, and reads it back both as items and through the summary
 * of all lists.
 */
package com.fenlevel.shared.productlist

import com.fenlevel.shared.Data
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.productlist.model.ProductListType.WISHLIST
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductListTest {
    @Before
    fun startHost() = Host.start()

    @Test
    fun aCreatedWishlistHoldsTheBookAddedToIt() = runBlocking {
        val lists = Data.provideProductListDataSource()
        // createProductList wraps the new list, and its id addresses the list in later calls.
        val created = lists.createProductList(WISHLIST, "Holiday reads").productList
        lists.addToProductList("9781999001988", created.id, WISHLIST)

        // Page 1 of up to 20 items, with default search parameters.
        val read = lists.getProductListItems(created.id, WISHLIST, SearchParameters(), null, null, 1, 20)
        assertEquals("Holiday reads" to listOf("9781999001988"), read.info.title to read.items.items.map { it.isbn })
        // The itemCount in the overview of lists has to reflect the added book.
        assertEquals(1, lists.getProductLists(WISHLIST).single { it.id == created.id }.itemCount)
    }
}
