/*
 * Launches the app through Host, either by the shops-tab link or from the launcher. Location
 * permission and the device's last position are set on FusedLocationProviderClient first, and the
 * tests then read the shop finder's list, map and detail screens. shown is re-read from the nav
 * host on every access, so a test takes the finder from it right after settling. Choices are
 * checked on the activity-scoped SessionShopViewModel. The @After clears the last location, so a
 * later test does not inherit a position.
 */
package com.fenlevel.feature.store

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.navigation.R as NavR
import com.fenlevel.testing.Host
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class StoreTest {
    /**
     * Set by each test before navHost, shown or sessionShop is read.
     */
    private lateinit var activity: Activity
    private val navHost get() =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentById(com.fenlevel.app.R.id.fragment_nav_host) as NavHostFragment
    /** The screen on top. */
    private val shown: Fragment get() = navHost.childFragmentManager.fragments.last()
    /**
     * A ViewModelProvider over the activity returns the activity-scoped instance, the same one the
     * app's fragments get when they use the activity's store.
     */
    private val sessionShop get() = ViewModelProvider(activity as AppCompatActivity)[SessionShopViewModel::class.java]

    /**
     * Clears the position set during the test.
     */
    @After
    fun noPosition() = FusedLocationProviderClient.setLastLocation(null)

    /**
     * The device (with its stored session) stands by Green Park with location allowed; the app is started
     * from the Shops tab's link, or with none from the launcher. Returns the screen shown.
     */
    private fun startByGreenPark(link: String? = "com.bookshop://bookshop/appnavigation?tabId=shops"): Fragment {
        // Both fine and coarse location are granted, so the finder can locate the device without a
        // prompt.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The position the KDoc describes; the expected shop order below depends on it.
        FusedLocationProviderClient.setLastLocation(Location("gps").apply { latitude = 51.5079; longitude = -0.1410 })
        Host.returningDevice()
        activity = Host.launch(link)
        return shown
    }

    /** The shop names of the finder's list rows. */
    private fun shopRows(finder: Fragment) = finder.requireView().requireViewById<RecyclerView>(R.id.recycler).let { list ->
        (0 until list.childCount).map { Host.texts(list.getChildAt(it)).first() }
    }

    /**
     * getMapAsync delivers the map in a callback, which runs during settle; the !! fails the test
     * if it never arrived.
     */
    private fun map(finder: Fragment): GoogleMap {
        var map: GoogleMap? = null
        finder.requireView().requireViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        Host.settle()
        return map!!
    }

    @Test
    fun listsAndMarksTheShopsNearestTheDeviceNearestFirst() {
        val finder = startByGreenPark()

        // The list is ordered nearest first, while markers are compared as a set because their
        // order carries no meaning.
        assertEquals(listOf("London Piccadilly", "London Charing Cross Road", "London Kensington"), shopRows(finder))
        assertEquals(setOf("London Piccadilly", "London Charing Cross Road", "London Kensington"), map(finder).markers.map { it.title }.toSet())
    }

    @Test
    fun useMyLocationWithOnlyApproximateLocationAllowedListsTheShopsNearby() {
        // No permission is granted here, so the current-location button must ask for it. The
        // network provider matches a coarse-only grant.
        FusedLocationProviderClient.setLastLocation(Location("network").apply { latitude = 51.5079; longitude = -0.1410 })
        Host.returningDevice()
        activity = Host.launch("com.bookshop://bookshop/appnavigation?tabId=shops")
        val finder = shown
        finder.requireView().requireViewById<View>(R.id.button_current_location).performClick()
        Host.settle()
        // The system's prompt: the user allows approximate location only.
        val asked = shadowOf(activity).lastRequestedPermission
        // The grant is also recorded in the shadow, so later permission checks by the app agree
        // with the result below.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // One result per requested permission: coarse granted, any other (such as fine) denied.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it == Manifest.permission.ACCESS_COARSE_LOCATION) PERMISSION_GRANTED else PERMISSION_DENIED }.toIntArray())
        Host.settle()

        assertEquals(listOf("London Piccadilly", "London Charing Cross Road", "London Kensington"), shopRows(finder))
    }

    @Test
    fun withABookTheNearestShopsShowTheirStockOfItAndTheOneChosenBecomesTheSessionShop() {
        // With no link, the launcher start shows Explore, which opens the finder itself with a
        // book.
        val explore = startByGreenPark(null)
        NavHostFragment.findNavController(explore).navigate(NavR.id.action_to_shops, bundleOf("isbn" to "9781999001070"))
        Host.settle()
        val finder = shown

        assertEquals("Pride and Prejudice", finder.requireView().requireViewById<TextView>(R.id.text_title).text.toString())
        val rows = finder.requireView().requireViewById<RecyclerView>(R.id.recycler)
        // The last text of each of the first two rows is that shop's stock of the book.
        assertEquals(listOf("Out of stock", "Plenty in stock"), (0..1).map { Host.texts(rows.getChildAt(it)).last() })
        rows.getChildAt(1).performClick()
        Host.settle()
        // Choosing the second row makes its shop, id 1, the session shop.
        assertEquals(1, sessionShop.relevantShopId.value)
        // Choosing a shop also closes the finder dialog.
        assertNotEquals(NavR.id.dialog_store, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun aShopFoundByNameAndChosenIsHandedBackToTheCaller() {
        Host.returningDevice()
        activity = Host.launch()
        var result: Bundle? = null
        // The listener is registered on the current screen under the key the finder answers with,
        // before the finder opens.
        shown.setFragmentResultListener("StoreFragment.Result") { _, bundle -> result = bundle }
        // selectShop=true opens the finder in picking mode, which hands the chosen shop back.
        navHost.navController.navigate(NavR.id.action_select_shop, bundleOf("selectShop" to true))
        Host.settle()
        val finder = shown
        // Submitting filters the list down to shops matching the name.
        finder.requireView().requireViewById<SearchView>(R.id.search_search).setQuery("Kensington", true)
        Host.settle()
        assertEquals(listOf("London Kensington"), shopRows(finder))

        finder.requireView().requireViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        Host.settle()

        // The result carries the shop's id and name; id 7 is also set as the session shop below.
        assertEquals(7 to "London Kensington", result!!.getInt("StoreFragment.ShopId") to result!!.getString("StoreFragment.ShopName"))
        assertEquals(7, sessionShop.relevantShopId.value)
        assertNotEquals(NavR.id.dialog_store, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun aShopsDetailShowsItsOpeningTimesAndMakesItTheLocalShop() {
        val finder = startByGreenPark()
        val map = map(finder)
        // Clicking a marker highlights that shop's row in the list.
        map.clickMarker(map.markers.single { it.title == "London Piccadilly" })
        Host.settle()
        val rows = finder.requireView().requireViewById<RecyclerView>(R.id.recycler)
        // A row counts as highlighted when its background is a ColorDrawable with nonzero alpha:
        // the Piccadilly row is, the next is not.
        assertEquals(listOf(true, false), (0..1).map { rows.getChildAt(it).background.let { bg -> bg is ColorDrawable && bg.alpha > 0 } })
        rows.getChildAt(0).performClick()
        Host.settle()

        val detail = shown.requireView()
        assertEquals("London Piccadilly", detail.requireViewById<TextView>(R.id.text_name).text.toString())
        val times = detail.requireViewById<LinearLayout>(R.id.linear_opening_times)
        // Each opening-times row reads as day then hours, so the map goes day to hours.
        val week = (0 until times.childCount).map { Host.texts(times.getChildAt(it)) }.associate { it[0] to it[1] }
        assertEquals(7, week.size)
        assertEquals("11:30 – 18:00" to "09:00 – 21:00", week["Sunday"] to week["Monday"])

        detail.requireViewById<View>(R.id.button_local).performClick()
        Host.settle()
        // The detail's button sets localShopId, which is separate from relevantShopId checked in
        // other tests.
        assertEquals(6, sessionShop.localShopId)
        // The detail closes back to the finder screen.
        assertEquals(NavR.id.fragment_store, navHost.navController.currentDestination!!.id)
    }
}
