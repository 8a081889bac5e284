/*
 * Drives the wish list features end to end through the launched app on Robolectric, on a 400 by
 * 800 dp screen, against the API server that Host starts. Each test launches the app as a
 * returning device and taps views found by text or id. After each tap it calls Host.settle so that
 * network results reach the screen. It then checks both the screen and the lists read back from
 * the server through the product list data source. Helpers walk only shown views, so hidden rows
 * and closed dialogs never match.
 */
package com.fenlevel.feature.wishlist

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.feature.search.scan.aimTheCameraAt
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.productlist.model.ProductListType.WISHLIST
import com.fenlevel.testing.Host
import com.google.zxing.BarcodeFormat
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The wish list jobs, through MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class WishlistJobsTest {
    /**
     * ISBN of the book whose row and page show the title Frankenstein in these tests; list
     * contents are compared as ISBNs.
     */
    private val frankenstein = "9781999001216"
    /**
     * A getter, so the data source is looked up on each use, after open has started the app.
     */
    private val lists get() = Data.provideProductListDataSource()
    private lateinit var activity: Activity
    /**
     * The activity's root view; a getter because activity is only set by open.
     */
    private val screen get() = activity.window.decorView

    /** Starts the app as a tapped link (or the launcher) does, on a returning device. */
    private fun open(link: String? = null) {
        // The returning device is set up before launch so the app's session restore finds the
        // stored GUID.
        Host.returningDevice()
        activity = Host.launch(link)
    }

    /**
     * Fails on the null assertion if no dialog was ever shown, and fails if the latest one is
     * already dismissed.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()!!.also { assertTrue(it.isShowing) }

    private fun tap(view: View) {
        view.performClick()
        Host.settle()
    }

    /**
     * Depth-first, parent before children; a view that is not shown cuts off its whole subtree, so
     * text inside a closed dialog or hidden layout never matches.
     */
    private fun views(root: View): List<View> =
        if (!root.isShown) emptyList() else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View = screen) = Host.texts(root)

    /** The text once it shows on the screen, so that a snackbar's is tapped before it times out (a full settle can outlast it). */
    private fun shown(text: String): TextView {
        // Up to 400 rounds, each advancing the main looper clock by 50 ms and sleeping 25 ms, so
        // about 20 s of app time and 10 s of wall time pass before it gives up.
        repeat(400) {
            // The non-local return leaves as soon as the text appears, without settling any
            // further.
            views(screen).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        // The failure lists the texts that were on screen instead.
        error("No \"$text\" in ${texts()}")
    }

    /** The list row (a direct child of a RecyclerView) that shows [title]. */
    private fun row(root: View, title: String): View =
        views(root).first { it.parent is RecyclerView && views(it).any { v -> v is TextView && v.text.toString() == title } }

    /** Types [name] into the open name dialog and saves it. */
    private fun nameAndSave(name: String) {
        val alert = dialog() as AlertDialog
        // single fails unless the dialog holds exactly one shown EditText.
        views(alert.window!!.decorView).filterIsInstance<EditText>().single().setText(name)
        tap(alert.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /**
     * Throws if no shown row carries the title or the row has no image_wishlist view.
     */
    private fun heart(title: String) = row(screen, title).findViewById<View>(R.id.image_wishlist)!!

    /**
     * runBlocking because the data source is suspending; single fails on zero or duplicate
     * matching titles.
     */
    private fun listNamed(title: String) = runBlocking { lists.getProductLists(WISHLIST) }.single { it.title == title }

    private fun isbnsOn(title: String) = runBlocking {
        // Reads only page 1 with up to 20 items, using default search parameters.
        lists.getProductListItems(listNamed(title).id, WISHLIST, SearchParameters(), null, null, 1, 20)
    }.items.items.map { it.isbn }

    @Test
    fun theHeartAddsABookToTheDefaultListAndRemovesIt() {
        // Launched from a link whose product list includes a Frankenstein row.
        open("com.bookshop://bookshop/plp?contributorId=102")

        tap(heart("Frankenstein"))
        assertEquals(listOf(frankenstein), isbnsOn("My wishlist"))
        // The heart's content description follows membership, so the state is read without
        // inspecting the drawable.
        assertEquals("Remove from wish list", heart("Frankenstein").contentDescription)
        assertTrue(texts().contains("Added to My wishlist"))

        tap(heart("Frankenstein"))
        assertEquals(emptyList<String>(), isbnsOn("My wishlist"))
        assertEquals("Add to wish list", heart("Frankenstein").contentDescription)
    }

    @Test
    fun aListCreatedInTheChooserHoldsTheBook() {
        open("com.bookshop://bookshop/plp?contributorId=102")
        // performClick without settle, so the snackbar and its Move action are caught by shown
        // before it times out.
        heart("Frankenstein").performClick()
        // The confirmation's action opens the chooser, where a new list is made and then ticked.
        tap(shown("Move"))
        // The chooser's root is kept, since later taps open the name dialog over it and dialog
        // would then return that one.
        val chooser = dialog().window!!.decorView
        tap(chooser.findViewById(R.id.create_wishlist_header)!!)
        nameAndSave("Holiday reads")
        // Tapping the new row ticks it, which adds the book to that list.
        tap(row(chooser, "Holiday reads"))

        assertEquals(listOf(frankenstein), isbnsOn("Holiday reads"))
        assertTrue(row(chooser, "Holiday reads").findViewById<View>(R.id.image_is_on_wishlist_checkmark)!!.isShown)
        assertTrue(texts(chooser).contains("Added to Holiday reads"))
    }

    @Test
    fun theTabShowsTheListsWithTheirCountsAndOpensOneAsAProductList() {
        open()
        runBlocking {
            // Set up directly on the server after launch: two books on the default list and one on
            // a new list, so the tab should read 2 and 1.
            lists.addToDefaultProductList(frankenstein, WISHLIST)
            lists.addToDefaultProductList("9781999001070", WISHLIST)
            lists.addToProductList(frankenstein, lists.createProductList(WISHLIST, "Holiday reads").productList.id, WISHLIST)
        }
        // Opening the tab loads the lists after the setup above.
        tap(screen.findViewById(R.id.fragment_wishlist)!!)

        val shown = texts()
        // The count reads 1 item in the singular, and the default list's count is prefixed with
        // Default.
        assertTrue(shown.toString(), shown.containsAll(listOf("My wishlist", "Default 2 items", "Holiday reads", "1 item")))
        // The title is read from the top fragment's own toolbar.
        assertEquals("Wish lists", Host.top(activity).requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)

        // button_link on a row opens that list as a product list.
        tap(row(screen, "Holiday reads").findViewById(R.id.button_link)!!)
        assertTrue(texts().contains("Frankenstein"))
        // Pride and Prejudice is expected to be absent, so only this list's books show.
        assertFalse(texts().contains("Pride and Prejudice"))
    }

    @Test
    fun aListIsRenamedAndDeleted() {
        open()
        // Created before the tab opens, so it is in the first load.
        runBlocking { lists.createProductList(WISHLIST, "Holiday reads") }
        tap(screen.findViewById(R.id.fragment_wishlist)!!)

        // button_management opens the manage dialog for that row.
        tap(row(screen, "Holiday reads").findViewById(R.id.button_management)!!)
        assertEquals("Manage wish list", dialog().findViewById<Toolbar>(R.id.toolbar)!!.title)
        tap(dialog().findViewById(R.id.button_rename)!!)
        nameAndSave("Summer reads")
        // Reading by the new name checks that the server renamed the list in place and that it is
        // still empty.
        assertEquals(0, listNamed("Summer reads").itemCount)
        assertTrue(texts().contains("Summer reads"))
        assertFalse(texts().contains("Holiday reads"))

        tap(row(screen, "Summer reads").findViewById(R.id.button_management)!!)
        tap(dialog().findViewById(R.id.button_delete)!!)
        // Deleting asks for confirmation in a second AlertDialog, and its positive button
        // confirms.
        tap((dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Only the default list is left.
        assertEquals(listOf("My wishlist"), runBlocking { lists.getProductLists(WISHLIST) }.map { it.title })
        assertFalse(texts().contains("Summer reads"))
    }

    @Test
    fun aListIsMadeDefaultAndEmptied() {
        open()
        runBlocking { lists.addToProductList(frankenstein, lists.createProductList(WISHLIST, "Holiday reads").productList.id, WISHLIST) }
        tap(screen.findViewById(R.id.fragment_wishlist)!!)

        tap(row(screen, "Holiday reads").findViewById(R.id.button_management)!!)
        tap(dialog().findViewById(R.id.button_make_default)!!)
        assertTrue(listNamed("Holiday reads").isDefault)
        assertFalse(listNamed("My wishlist").isDefault)
        // Default moves to Holiday reads with its one book, and My wishlist now shows a plain 0
        // items.
        assertTrue(texts().containsAll(listOf("Default 1 item", "0 items")))

        tap(row(screen, "Holiday reads").findViewById(R.id.button_management)!!)
        tap(dialog().findViewById(R.id.button_empty)!!)
        // Emptying also asks for confirmation.
        tap((dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(emptyList<String>(), isbnsOn("Holiday reads"))
        // The row updates to the empty count and stays default.
        assertTrue(texts().contains("Default 0 items"))
    }

    @Test
    fun aListIsSharedAsItsLinkWithAPreviewImage() {
        open()
        tap(screen.findViewById(R.id.fragment_wishlist)!!)
        tap(row(screen, "My wishlist").findViewById(R.id.button_management)!!)
        tap(dialog().findViewById(R.id.button_share)!!)

        // The share starts a chooser whose EXTRA_INTENT holds the send intent with the link, the
        // title and the image.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The link is the server base URL, then /wishlist/, then the list id.
        assertEquals(Host.server.baseUrl + "/wishlist/" + listNamed("My wishlist").id, send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("My wishlist on Fenlevel", send.getStringExtra(Intent.EXTRA_TITLE))
        // The preview is the first ClipData item's URI, read through the content resolver as a
        // receiving app would read it.
        val preview = activity.contentResolver.openInputStream(send.clipData!!.getItemAt(0).uri)
        // Only the width is checked, and it must be 240 pixels.
        assertEquals(240, BitmapFactory.decodeStream(preview).width)
    }

    @Test
    fun theHeartOnTheBookPageAddsAndRemovesTheBook() {
        // Deep link to the book page for the Frankenstein ISBN.
        open("com.bookshop://bookshop/pdp?isbn=$frankenstein")
        // A lambda, so the button is looked up again after each tap in case the screen rebuilt it.
        val save = { screen.findViewById<TextView>(R.id.button_save)!! }

        tap(save())
        assertEquals(listOf(frankenstein), isbnsOn("My wishlist"))
        assertEquals("Saved", save().text.toString())

        tap(save())
        assertEquals(emptyList<String>(), isbnsOn("My wishlist"))
        assertEquals("Save", save().text.toString())
    }

    @Test
    fun theHeartOnAScannedBookAddsAndRemovesIt() {
        // Set before the app starts so that the scan screen's camera sees this EAN-13 barcode.
        aimTheCameraAt(frankenstein, BarcodeFormat.EAN_13)
        open()
        // Navigates straight to the scan destination instead of tapping through the UI.
        activity.findNavController(R.id.fragment_nav_host).navigate(R.id.action_to_scan)
        Host.settle()
        // The camera.image system property is cleared once the scan has settled, because system
        // properties persist across tests in the same JVM.
        System.clearProperty("camera.image")
        // The heart sits in the scanned item's card, found under layout_scanned_item.
        val heart = screen.findViewById<View>(R.id.layout_scanned_item)!!.findViewById<View>(R.id.image_wishlist)!!

        tap(heart)
        assertEquals(listOf(frankenstein), isbnsOn("My wishlist"))
        tap(heart)
        assertEquals(emptyList<String>(), isbnsOn("My wishlist"))
    }
}
