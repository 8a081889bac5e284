/*
 * Tests the product list opened from deep links, either by category id and title or by search
 * term. @Before sets up a returning device for each test. Tests drive the sort and filter screens
 * by tapping shown texts, then compare books(activity) with expected lists. reset() uses the
 * filter toolbar's reset action. pickShop() posts the fragment result the store picker would send,
 * so no picker screen is needed.
 */
package com.fenlevel.feature.plp

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.app.R
import com.fenlevel.feature.plp.Screens.books
import com.fenlevel.feature.plp.filter.FilterViewModel
import com.fenlevel.feature.plp.Screens.nav
import com.fenlevel.feature.plp.Screens.screen
import com.fenlevel.testing.Host
import com.fenlevel.testing.Host.tap
import com.fenlevel.testing.Host.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlpTest {
    /**
     * Category 11 with its title, opened by most tests here.
     */
    private val classics = "com.bookshop://bookshop/plp?categoryId=11&screenTitle=Classics"
    /**
     * The list's default order. The two Pride and Prejudice editions are told apart by their
     * prices.
     */
    private val allClassics = listOf("Pride and Prejudice £6.99", "Frankenstein £5.99", "Dracula £7.49", "Great Expectations £8.99",
        "Moby-Dick £18.00", "Pride and Prejudice £16.99")

    @Before
    fun device() = Host.returningDevice()

    private fun reset(activity: android.app.Activity) {
        // Runs the reset item on the filter screen's toolbar without opening its menu.
        screen(activity).findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_reset, 0)
        Host.settle()
    }

    /** What the store picker hands back when a shop is chosen (its fragment result). */
    private fun pickShop(activity: android.app.Activity, id: Int, name: String) {
        // The request key and both bundle keys must match what the filter screen listens for. The
        // result is set on the top fragment's parent manager.
        top(activity).parentFragmentManager.setFragmentResult("StoreFragment.Result", bundleOf("StoreFragment.ShopId" to id, "StoreFragment.ShopName" to name))
        Host.settle()
    }

    @Test
    fun aLoyaltyExclusiveBookOffersAGuestTapForMoreWhichOpensItsPage() {
        val activity = Host.launch(classics)
        val recycler = screen(activity).findViewById<RecyclerView>(R.id.recycler_results)!!
        // The £16.99 edition is last in the default order, so the list is scrolled to its end.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        Host.settle()
        // single() needs exactly one attached row showing that price.
        val row = (0 until recycler.childCount).map(recycler::getChildAt).single { Host.texts(it).contains("£16.99") }
        tap(row, "Tap for more")
        assertEquals(R.id.fragment_pdp, nav(activity).currentDestination?.id)
    }

    @Test
    fun sortingByPriceShowsTheListInThatOrder() {
        val activity = Host.launch(classics)
        assertEquals(allClassics, books(activity))
        tap(screen(activity), "Sort by")
        tap(screen(activity), "Price: low to high")

        assertEquals(R.id.fragment_plp, nav(activity).currentDestination?.id)
        // Sorted by the number after the last "£": 5.99, 6.99, 7.49, 8.99, 16.99, 18.00.
        assertEquals(allClassics.sortedBy { it.substringAfterLast('£').toDouble() }, books(activity))
        assertTrue(Host.texts(screen(activity)).containsAll(listOf("Price: low to high", "Frankenstein")))
    }

    @Test
    fun categoriesChosenInTheFilterOptionsNarrowTheListAndResetRestoresIt() {
        val activity = Host.launch("com.bookshop://bookshop/plp?term=the")
        val all = books(activity)
        tap(screen(activity), "Filter")
        tap(screen(activity), "Category")
        // The category level lists exactly its options and the apply button.
        assertEquals(listOf("Category", "Fiction", "Non-Fiction", "Children's", "View items"), Host.texts(screen(activity)))
        tap(screen(activity), "Fiction")
        tap(screen(activity), "Crime & Mystery")
        (top(activity) as DialogFragment).dialog!!.onBackPressed()
        Host.settle()
        // Back on the first level, Fiction names what is chosen under it.
        assertEquals(listOf("Category", "Crime & Mystery", "Fiction", "Non-Fiction", "Children's", "View items"), Host.texts(screen(activity)))
        tap(screen(activity), "Children's")
        // Selects every category under Children's.
        tap(screen(activity), "Select all")
        tap(screen(activity), "View items")

        assertEquals(R.id.fragment_plp, nav(activity).currentDestination?.id)
        // The expected results after applying both choices, in the order shown.
        assertEquals(listOf("The Hound of the Baskervilles £6.49", "The Tale of Peter Rabbit £7.99", "The Railway Children £6.99",
            "The Moonstone £7.99", "The Wind in the Willows £14.99"), books(activity))
        // The filter button's count rises to 1 after the category choice.
        tap(screen(activity), "Filter (1)")
        reset(activity)
        tap(screen(activity), "View items")
        // Reset and apply bring back the unfiltered list.
        assertEquals(all, books(activity))
    }

    @Test
    fun aPriceBandChosenInTheFilterOptionsNarrowsTheListToIt() {
        val activity = Host.launch(classics)
        // The classics link already counts one filter, so the button reads "(1)".
        tap(screen(activity), "Filter (1)")
        tap(screen(activity), "Price")
        tap(screen(activity), "£10 to £20")
        tap(screen(activity), "View items")

        // Of the classics, only £18.00 and £16.99 fall between £10 and £20, and the default order
        // is kept.
        assertEquals(listOf("Moby-Dick £18.00", "Pride and Prejudice £16.99"), books(activity))
        // Adding the price band raises the count to 2, and the filter screen lists the band under
        // Price.
        tap(screen(activity), "Filter (2)")
        assertTrue(Host.texts(screen(activity)).containsAll(listOf("£10 to £20", "Price")))
    }

    @Test
    fun theShopOptionsClearTheShopOrOpenTheShopPicker() {
        val activity = Host.launch(classics)
        tap(screen(activity), "Filter (1)")
        pickShop(activity, 2, "Bath")
        tap(screen(activity), "Bath")
        tap(screen(activity), "Clear selection")
        // Clearing stays on the filter dialog, which then offers to choose a shop.
        assertEquals(R.id.dialog_plp_filter, nav(activity).currentDestination?.id)
        assertTrue(Host.texts(screen(activity)).contains("Choose a shop"))

        pickShop(activity, 2, "Bath")
        tap(screen(activity), "Bath")
        tap(screen(activity), "Choose a different shop")
        // The shop stays chosen while the store picker (action_to_shops) is asked for another.
        assertEquals(2, ViewModelProvider(activity as FragmentActivity)[FilterViewModel::class.java].filters.value?.shopId)
    }

    @Test
    fun resetWorksBeforeAnyOptionsScreenAndChoicesLeftByBackAreDropped() {
        val activity = Host.launch(classics)
        tap(screen(activity), "Filter (1)")
        pickShop(activity, 2, "Bath")
        // Reset must work while the dialog is still on its first level.
        reset(activity)
        tap(screen(activity), "View items")
        assertEquals(allClassics, books(activity))

        tap(screen(activity), "Filter (1)")
        tap(screen(activity), "Price")
        tap(screen(activity), "£10 to £20")
        // Two backs leave the price options and then the dialog, so the band is never applied.
        repeat(2) {
            (top(activity) as DialogFragment).dialog!!.onBackPressed()
            Host.settle()
        }
        tap(screen(activity), "Filter (1)")
        // Reopening the filter shows no trace of the dropped band.
        assertFalse(Host.texts(screen(activity)).contains("£10 to £20"))
    }
}
