/*
 * Adds one book to a fresh anonymous basket, then sets its quantity to 3 and checks the items and
 * the formatted total that the server returns.
 */
package com.fenlevel.shared.basket

import com.fenlevel.shared.Data
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasketTest {
    @Before
    fun startHost() = Host.start()

    @Test
    fun addingABookAndChangingItsQuantityChangeTheItemsAndTotal() = runBlocking {
        val basket = Data.provideBasketDataSource()
        val added = basket.addToBasket("9781999001216")
        assertEquals(listOf("9781999001216" to 1), added.items.map { it.product.isbn to it.quantity })
        assertEquals("£5.99", added.totalFormatted)

        val line = added.items.single()
        // Updating needs both the ISBN and the line's basketItemId, taken from the basket that
        // addToBasket returned.
        basket.updateQuantity(line.product.isbn, line.basketItemId, 3)
        val changed = basket.getBasket()
        assertEquals(listOf("9781999001216" to 3), changed.items.map { it.product.isbn to it.quantity })
        // Three at £5.99 gives 3 × 5.99 = 17.97.
        assertEquals("£17.97", changed.totalFormatted)
    }
}
