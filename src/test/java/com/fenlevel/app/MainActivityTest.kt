/*
 * Robolectric tests that launch the whole app through Host on a 400 by 800 dp screen and check
 * what it shows: the first screen after the privacy prompt, a blocking server message aimed at
 * this version, and screens opened from links. Host.returningDevice prepares a device that has run
 * the app before, and Host.settle lets pending work finish after a click. The second test gives
 * the server its own data through a system property.
 */
package com.fenlevel.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.fenlevel.testing.Host
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MainActivityTest {
    @Test
    fun startsOnTheExploreTabWithTheHomePageTheCategoriesAndTheBasketBadgeAndNoMessage() {
        // Two isbns are passed here, and the badge below is expected to read 2.
        Host.returningDevice("9781999001704", "9781999001070")
        val activity = Host.launch()
        // The first start's privacy prompt over Explore, answered.
        val navHost = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        // last() picks the most recently added child fragment, and clicking its accept-all button
        // dismisses the prompt before the Explore checks run.
        navHost.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.button_accept_all)!!.performClick()
        Host.settle()

        assertEquals(R.id.fragment_explore, activity.findNavController(R.id.fragment_nav_host).currentDestination?.id)
        val home = Host.texts(activity.findViewById<View>(R.id.recycler_start)!!)
        // The collected texts are the failure message, so a miss shows everything the home list
        // held.
        assertTrue(home.toString(), home.containsAll(listOf("Free UK delivery when you spend £25", "Bestsellers", "Pride and Prejudice")))
        assertEquals(listOf("Fiction", "Non-Fiction", "Children's"), Host.texts(activity.findViewById<View>(R.id.recycler_categories)!!))
        val badge = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.getBadge(R.id.fragment_hybridbasket)!!
        // Comparing pairs checks both the count and the visibility in one assertion.
        assertEquals(2 to true, badge.number to badge.isVisible)
        // The stand-in's messages name no message for this version.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theServersBlockingMessageForThisVersionShowsAsADialogWhoseButtonClosesTheApp() {
        val data = Files.createTempDirectory("apiserver").toFile()
        // A one-message file: blocking, with an en-GB variant, aimed at versions the running app
        // must match for the dialog to appear.
        File(data, "messages.json").writeText(
            """{"messages": [{"messageContentVariants": [{"title": "Please update", "body": "This version has stopped working.",
               "buttonText": "Close", "targetLocales": ["en-GB"]}], "messageType": "update", "uiType": "blocking",
               "targetVersions": ["4.26.0", "4.27.0"]}]}""",
        )
        System.setProperty("apiserver.data", data.path)
        // The property is cleared in finally, so neither later tests nor a failed launch keep
        // reading the custom data.
        val activity = try { Host.launch() } finally { System.clearProperty("apiserver.data") }

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Please update" to "This version has stopped working.", shadowOf(dialog).title to shadowOf(dialog).message)
        // Back must neither close a blocking dialog nor finish the activity; only its positive
        // button finishes it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkOpensItsScreen() {
        Host.returningDevice()
        // The link opens the product list directly, with Explore kept beneath it on the back stack
        // so Back returns there.
        val activity = Host.launch("com.bookshop://bookshop/plp?categoryId=1&screenTitle=Fiction")

        val navController = activity.findNavController(R.id.fragment_nav_host)
        assertEquals(R.id.fragment_plp, navController.currentDestination?.id)
        assertEquals(R.id.fragment_explore, navController.previousBackStackEntry?.destination?.id)
        assertTrue(Host.texts(activity.findViewById<View>(R.id.recycler_results)!!).contains("Pride and Prejudice"))
        // A page of the shop's site keeps the title its link names.
        val page = Host.launch("com.bookshop://bookshop/page?pageId=99998&screenTitle=Help")
        assertEquals("Help", Host.top(page).requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)
    }
}
