/*
 * Drives the launched app under Robolectric through category browsing and a CMS page. It checks
 * which navigation destination is current, which texts are shown, and what reaches the basket data
 * source. Each test calls Host.returningDevice() before Host.launch(). It calls Host.settle()
 * after each step that posts work, so the next lookup sees the updated views.
 */
package com.fenlevel.feature.browse

import android.view.View
import android.widget.RatingBar
import com.fenlevel.app.R
import com.fenlevel.feature.browse.browse.BrowseFragmentDirections
import com.fenlevel.feature.plp.Screens.books
import com.fenlevel.feature.plp.Screens.nav
import com.fenlevel.feature.plp.Screens.screen
import com.fenlevel.feature.plp.Screens.title
import com.fenlevel.shared.Data
import com.fenlevel.testing.Host
import com.fenlevel.testing.Host.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @Test
    fun browsingTheCategoriesTwoLevelsDownOpensTheLeafsList() {
        // Must run before launch, so the app starts in the returning-device state rather than on a
        // first start.
        Host.returningDevice()
        val activity = Host.launch()
        // Explore's search field, once focused, lists the category tree.
        activity.findViewById<View>(R.id.search_toolbar)!!.findViewById<View>(androidx.appcompat.R.id.search_src_text)!!.requestFocus()
        Host.settle()
        tap(activity.findViewById<View>(R.id.recycler_navigation)!!, "Fiction")

        assertEquals(R.id.fragment_browse, nav(activity).currentDestination?.id)
        // The whole list is compared in order, so an extra or moved row fails the test. "Fiction"
        // appears twice among the shown texts.
        assertEquals(listOf("Fiction", "See all Fiction", "Fiction", "Classics", "Crime & Mystery", "Science Fiction & Fantasy"), Host.texts(screen(activity)))
        tap(screen(activity), "Classics")

        assertEquals(R.id.fragment_plp, nav(activity).currentDestination?.id)
        assertEquals("Classics", title(activity))
        // Compared as sets, so only which books are listed matters, not their order. The two Pride
        // and Prejudice editions stay distinct through their prices.
        assertEquals(
            setOf("Pride and Prejudice £6.99", "Pride and Prejudice £16.99", "Frankenstein £5.99", "Dracula £7.49", "Great Expectations £8.99", "Moby-Dick £18.00"),
            books(activity).toSet(),
        )
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun aCmsPageShowsItsComponentsAndItsAddToBasketPutsTheBookInTheBasket() {
        Host.returningDevice()
        val activity = Host.launch()
        // Opens page 4001 directly through the generated action, without going through the browse
        // UI. The settle lets the page's components load.
        nav(activity).navigate(BrowseFragmentDirections.actionToPage(4001, "Classics corner"))
        Host.settle()

        val shown = Host.texts(screen(activity))
        assertEquals("Classics corner", title(activity))
        assertTrue(shown.toString(), shown.containsAll(listOf("Classic of the week", "Frankenstein", "More classics", "Pride and Prejudice")))
        // The featured book's rating is five small stars, not a row of stars as wide as the screen.
        val stars = screen(activity).findViewById<RatingBar>(R.id.rating)!!
        // The expected width is five times the small star dimension. For example, a 16px star
        // gives 80px. The fixed w400dp qualifier means a bar stretched to the screen width would
        // not match.
        assertEquals(5 * stars.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_star_small), stars.width)
        tap(screen(activity), "Add to basket")
        // getBasket suspends, hence runBlocking. The basket must hold exactly one item, with this
        // ISBN.
        assertEquals(listOf("9781999001216"), runBlocking { Data.provideBasketDataSource().getBasket().items.map { it.product.isbn } })
    }
}
