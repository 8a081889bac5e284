/*
 * Tests the basket tab. open() seeds a returning device with the given ISBNs in its basket,
 * launches, selects the basket tab and settles. The helpers then read rows, titles, the badge and
 * the snackbar from the live view tree. The checkout test also plays the web side itself: post()
 * and get() talk to Host.server over HttpURLConnection, and follow() hands each redirect address
 * to the app's web view client as the web view would. activity is set by open() or directly in a
 * test, and every helper reads it.
 */
package com.fenlevel.feature.hybridbasket

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.app.R
import com.fenlevel.common.web.WebFragment
import com.fenlevel.shared.util.Constants
import com.fenlevel.testing.Host
import com.fenlevel.testing.Host.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The basket tab (the hybrid basket the shipped flags choose), through MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class HybridBasketTest {
    /**
     * ISBNs passed to open(), which puts these books in the basket before launch.
     */
    private val mobyDick = "9781999001704"
    private val prideAndPrejudice = "9781999001070"
    /**
     * Reading this before open() or Host.launch() sets it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    @Test
    fun theBasketListsWhatWasAddedWithTheTotalsTheServerComputed() {
        open(mobyDick, prideAndPrejudice)

        assertEquals(listOf("Moby-Dick", "Pride and Prejudice"), titles())
        // £18.00 + £6.99 = £24.99 for the two items. The delivery line and the £3.99 charge come
        // from the server's totals, not from app arithmetic.
        assertTrue(shown().containsAll(listOf("£18.00", "£6.99", "Spend £0.01 more for free delivery", "£3.99", "£24.99", "(2 items)")))
        // badge() gives (number, visible); two books at quantity one each give 2.
        assertEquals(2 to true, badge())
    }

    @Test
    fun aQuantityChangeUpdatesTheTotalAndTheBadgeAndRemoveTakesTheItemOut() {
        open(mobyDick, prideAndPrejudice)

        // The button is found by id inside the row and clicked directly, and the settle lets the
        // quantity update and the snackbar appear.
        row("Pride and Prejudice").findViewById<View>(R.id.button_increase)!!.performClick()
        Host.settle()
        assertEquals("Quantity changed to 2 for Pride and Prejudice", snackbar())
        // 2 × £6.99 + £18.00 = £31.98 over 3 items, which now qualifies for free delivery.
        assertTrue(shown().containsAll(listOf("2", "You qualify for free delivery", "Free", "£31.98", "(3 items)")))
        assertEquals(3 to true, badge())

        row("Moby-Dick").findViewById<View>(R.id.button_remove)!!.performClick()
        Host.settle()
        assertEquals("Moby-Dick removed from your basket", snackbar())
        assertEquals(listOf("Pride and Prejudice"), titles())
        // Only Pride and Prejudice at quantity 2 is left: 2 × £6.99 = £13.98. Both the item count
        // and the badge follow quantity, not rows.
        assertTrue(shown().containsAll(listOf("£13.98", "(2 items)")))
        assertEquals(2 to true, badge())
    }

    @Test
    fun anItemSavedForLaterLeavesTheBasketAndIsInTheSavedList() {
        open(mobyDick, prideAndPrejudice)

        // Host.tap looks up the text within the given row, so only this row's button is pressed.
        tap(row("Moby-Dick"), "Save for later")
        assertEquals(listOf("Pride and Prejudice"), titles())
        assertEquals(1 to true, badge())
        // The link text carries the saved count, so it reads "(1)" after one save.
        tap(screen(), "Saved for later (1)")

        // The saved list opens in the product list destination.
        assertEquals(R.id.fragment_plp, activity.findNavController(R.id.fragment_nav_host).currentDestination?.id)
        assertTrue(shown().toString(), shown().containsAll(listOf("Saved for later", "Moby-Dick")))
        assertFalse(shown().contains("Pride and Prejudice"))
    }

    @Test
    fun aComponentsCallToActionAddsItsBookToTheBasket() {
        open(prideAndPrejudice)
        // The components carousel inside the basket view. Its first child's title is read before
        // the tap, so the test does not depend on which book it offers.
        val carousel = basket().findViewById<RecyclerView>(R.id.recycler_items)!!
        val first = carousel.getChildAt(0)
        val title = first.findViewById<TextView>(R.id.text_book_title)!!.text.toString()
        tap(first, "Add to basket")

        assertEquals(listOf("Pride and Prejudice", title), titles())
        assertEquals(2 to true, badge())
        // The added book no longer appears in the carousel.
        assertFalse(Host.texts(carousel).contains(title))
    }

    @Test
    fun theBadgeCountsABookAddedOnAnotherScreen() {
        Host.returningDevice()
        activity = Host.launch()
        // The first start shows a privacy prompt over Explore that must be dismissed before its
        // buttons can be tapped.
        tap(screen(), "Accept all") // the first start's privacy prompt over Explore
        // The badge is hidden while the basket is empty.
        assertFalse(badge().second)
        tap(screen(), "Add to basket")
        assertEquals(1 to true, badge())
    }

    @Test
    fun checkoutSignsInFirstThenOpensTheWebViewAtTheCheckoutAddressAndAnOrderPlacedThereEmptiesTheBasket() {
        // No user is signed in, so Checkout must first open the sign-in page in the web view.
        open("9781999001285")
        tap(screen(), "Checkout")
        assertTrue(web().first.startsWith(Constants.LOGIN_URL))

        // The sign-in page sends the browser to webview/token/<code>, which the app's web view client takes.
        val signedIn = post(Constants.LOGIN_URL, "email=saver%40example.com")
        follow(signedIn)
        val (url, headers) = web()
        assertTrue(url, url.startsWith(Constants.CHECKOUT_URL))
        // The checkout page must be loaded with a bearer token in the extra headers the web view
        // sent.
        assertTrue(headers["Authorization"].orEmpty().startsWith("Bearer "))

        // The checkout page's form places the order (paid with Plus credit) and goes on to its confirmation.
        val page = get(url, headers)
        // Pulls the hidden form field's value out of the page HTML; the !! fails the test if the
        // field is missing.
        val token = Regex("name=\"token\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The token is URL-encoded because the body is sent as application/x-www-form-urlencoded.
        follow(post(Host.server.baseUrl + "/checkout/delivery", "token=" + URLEncoder.encode(token, "UTF-8")))

        // basket() reads the BasketFragment even while the web fragment is on top.
        assertTrue(Host.texts(basket()).toString(), Host.texts(basket()).contains("Your basket is empty. Start shopping, or move books back from Saved for later."))
        assertFalse(badge().second)
    }

    /**
     * The ISBNs go to returningDevice as its seeded basket through the spread operator.
     */
    private fun open(vararg isbns: String) {
        Host.returningDevice(*isbns)
        activity = Host.launch()
        // Selecting the bottom navigation item is what navigates to the basket.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.fragment_hybridbasket
        Host.settle()
    }

    private fun top(): Fragment = Host.top(activity)

    private fun screen(): View = top().requireView()

    /**
     * Searches the nav host's child fragments for the BasketFragment rather than taking the top
     * one. first() throws if no such fragment exists.
     */
    private fun basket(): View = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        .childFragmentManager.fragments.first { it is BasketFragment }.requireView()

    private fun shown(): List<String> = Host.texts(screen())

    /**
     * Only attached children are returned, so rows scrolled off screen are missed. The 1000dp
     * height keeps the tested rows laid out.
     */
    private fun rows(): List<View> = basket().findViewById<RecyclerView>(R.id.recycler)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The basket's book rows (those with quantity buttons), by title. */
    private fun titles(): List<String> = rows().filter { it.findViewById<View>(R.id.button_increase) != null }
        .map { it.findViewById<TextView>(R.id.text_title)!!.text.toString() }

    /**
     * first() throws NoSuchElementException if no row has this title.
     */
    private fun row(title: String): View = rows().first { it.findViewById<TextView>(R.id.text_title)?.text?.toString() == title }

    private fun badge(): Pair<Int, Boolean> =
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.getBadge(R.id.fragment_hybridbasket)!!.let { it.number to it.isVisible }

    private fun snackbar(): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * The cast fails unless the web fragment is on top.
     */
    private fun webView(): WebView = (top() as WebFragment).requireView().findViewById(com.fenlevel.common.R.id.web_view)!!

    /** The address the web view on top last loaded, and the headers it sent. */
    private fun web(): Pair<String, Map<String, String>> =
        shadowOf(webView()).let { it.lastLoadedUrl to it.lastAdditionalHttpHeaders.orEmpty() }

    /** The page sends the browser to [url]: the app's web view client is asked about it as the web view would. */
    private fun follow(url: String) {
        // Describes a main-frame GET redirect without a user gesture, which is what a page's
        // redirect looks like to shouldOverrideUrlLoading.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client's return value is ignored. The settle lets whatever it started, such as a new
        // load or navigation, finish.
        shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), request)
        Host.settle()
    }

    private fun get(url: String, headers: Map<String, String>): String {
        val http = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (k, v) -> http.setRequestProperty(k, v) }
        // Reads the whole body and decodes it as UTF-8.
        return http.inputStream.use { it.readBytes().decodeToString() }
    }

    /** Submits a form to [url] as the web view does; the address the answer sends the browser on to. */
    private fun post(url: String, form: String): String {
        val http = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header stays readable.
        http.instanceFollowRedirects = false
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write(form.toByteArray()) }
        // Throws IllegalStateException with the status code when the answer is not a redirect.
        return http.getHeaderField("Location") ?: error("No redirect: ${http.responseCode}")
    }
}
