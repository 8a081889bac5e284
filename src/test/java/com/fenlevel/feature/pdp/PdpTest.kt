/*
 * Exercises the book page through deep links built by book(), the navigation graph and the
 * activity. Tests reach views with top(activity) and find(), and settle after each click or
 * navigation so later lookups see the result. signedIn() prepares a returning device, installs its
 * stored anonymous token, then stores a user token from Host.signIn, so the page sees a signed-in
 * reader. Some tests set PdpAdapter state directly, and others read Host.server.world to check
 * what the server received.
 */
package com.fenlevel.feature.pdp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.viewpager2.widget.ViewPager2
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.auth.LocalTokenStorage
import com.fenlevel.common.component.says.SaysViewHolder
import com.fenlevel.feature.pdp.customerReview.CustomerReviewFragment
import com.fenlevel.feature.pdp.customerReview.CustomerReviewFragmentArgs
import com.fenlevel.feature.pdp.customerReview.WriteReviewFragment
import com.fenlevel.feature.pdp.images.imagegallery.ImageGalleryFragment
import com.fenlevel.feature.plp.PlpFragment
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.util.Constants
import com.fenlevel.testing.Host
import com.fenlevel.testing.Host.top
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.annotation.Config

/** The book page and its jobs, through the app's activity, graph and links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PdpTest {
    /**
     * Both query parameters are always written, with jumpToSays false unless asked for.
     */
    private fun book(isbn: String, jumpToSays: Boolean = false) = "com.bookshop://bookshop/pdp?isbn=$isbn&jumpToSays=$jumpToSays"

    /** A device the app has run on before, with [email] signed in then. */
    private fun signedIn(email: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Host.returningDevice()
        // The !! needs returningDevice to have stored an anonymous token GUID. No user token is
        // passed here.
        Data.provideAuthenticationDataSource().useTokens(AnonymousToken(LocalTokenStorage.retrieveAnonymousTokenGuid(context)!!), null)
        // Host.signIn suspends, hence runBlocking; its token is stored as the signed-in user's.
        LocalTokenStorage.storeUserToken(context, runBlocking { Host.signIn(email) })
    }

    /** The screen on top: the last destination's fragment. */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    /**
     * Clicks and then settles. Unlike Host.tap, it takes the view itself rather than looking up a
     * text.
     */
    private fun View.tap() {
        performClick()
        Host.settle()
    }

    /** The basket section's main button, once the book's availability is in (the row brought into view). */
    private fun basketButton(activity: Activity, id: Int = R.id.button_add_to_basket): TextView {
        // The basket section's buttons exist only once its row is bound, so the row is scrolled
        // into view before the lookup.
        top(activity).find<RecyclerView>(R.id.recycler).scrollToPosition(PdpAdapter.BASKET_SECTION_POSITION)
        Host.settle()
        // Defaults to the add-to-basket button; the loyalty test passes the primary action id
        // instead.
        return top(activity).find(id)
    }

    /** The page's row at [position] (the last one for -1), brought into view. */
    private fun row(activity: Activity, position: Int): View {
        val recycler = top(activity).find<RecyclerView>(R.id.recycler)
        // Any negative position maps to the last row; for example, 9 items give index 8.
        val at = if (position < 0) recycler.adapter!!.itemCount - 1 else position
        recycler.scrollToPosition(at)
        Host.settle()
        // findViewHolderForAdapterPosition is null when the row isn't laid out, so the !! fails
        // the test.
        return recycler.findViewHolderForAdapterPosition(at)!!.itemView
    }

    @Test
    fun aBookPageShowsTheCatalogueBookAndAnUnknownIsbnTheErrorState() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001216"))
        val page = Host.texts(top(activity).requireView())
        assertTrue(page.toString(), page.containsAll(listOf("Frankenstein", "Mary Shelley (Author)", "£5.99")))

        // An ISBN the catalogue lacks must show the error view and hide the list.
        activity.findNavController(R.id.fragment_nav_host).navigate(PdpFragmentDirections.actionCtaToPdp("9780000000000"))
        Host.settle()
        assertTrue(top(activity).find<View>(R.id.error).isShown)
        assertFalse(top(activity).find<View>(R.id.recycler).isShown)
    }

    @Test
    fun jumpToSaysFindsTheSaysRowBelowTheViewAllEditionsRow() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001216", jumpToSays = true))
        val recycler = top(activity).find<RecyclerView>(R.id.recycler)
        val adapter = recycler.adapter as PdpAdapter
        // This book has a view-all-editions row, so the says row's index must account for it.
        assertTrue(adapter.hasViewAllEditions)
        val says = adapter.getFenleVelSaysIndex()
        recycler.scrollToPosition(says)
        Host.settle()
        // The index from the adapter must land on a says holder, not on the row above.
        assertTrue(recycler.findViewHolderForAdapterPosition(says) is SaysViewHolder)
    }

    @Test
    fun addToBasketRaisesTheBasketCount() {
        // One book is seeded in the basket, so the badge starts at 1.
        Host.returningDevice("9781999001704")
        val activity = Host.launch(book("9781999002268"))
        val badge = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.getBadge(R.id.fragment_hybridbasket)!!
        assertEquals(1, badge.number)

        // apply checks the label first, then the tap adds the book.
        basketButton(activity).apply { assertEquals("Add to basket", text.toString()) }.tap()
        assertEquals(2, badge.number)
    }

    @Test
    fun addToBasketCanBeTappedAgainAfterAFailedStockCheckOrAnUnavailableSpell() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999002268"))
        val adapter = top(activity).find<RecyclerView>(R.id.recycler).adapter as PdpAdapter
        // The loaded availabilities are kept so they can be put back later; the !! requires them
        // to have loaded at launch.
        val loaded = adapter.availabilities!!
        // Finds the button afresh on each call, since rebinding can replace the view, and checks
        // its label each time.
        fun button() = basketButton(activity).also { assertEquals("Add to basket", it.text.toString()) }

        // The stock check fails, and the reader taps "Try again" on the basket section.
        adapter.availabilities = null
        adapter.availabilitiesError = true
        Host.settle()
        // Host.tap searches the whole root view for the try-again text.
        Host.tap(basketButton(activity).rootView, activity.getString(R.string.action_try_again))
        assertTrue(button().isEnabled)

        // The book is out of stock for a while (its button greyed), then back, each shown after loading.
        listOf(loaded.copy(checkout = loaded.checkout.copy(available = false, stockStatusAlert = false)), null, loaded).forEach {
            adapter.availabilities = it
            Host.settle()
        }
        assertTrue(button().isEnabled)
        // After the book is available again, the text colour must not be the disabled one.
        assertNotEquals(activity.getColor(R.color.colorButtonLoyaltyAllAccountsDisabledText), button().currentTextColor)
    }

    @Test
    fun notifyMeForABookOutOfStockIsRecordedWithTheChosenChannel() {
        signedIn("reader@example.com")
        val activity = Host.launch(book("9781999001568"))
        // This book shows "Notify me" in place of "Add to basket", and tapping it opens the
        // channel choice.
        basketButton(activity).apply { assertEquals(activity.getString(R.string.action_notify_me), text.toString()) }.tap()
        // single() fails unless exactly one dialog is attached to the page.
        val choice = top(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        choice.find<CheckBox>(R.id.check_box_email).isChecked = true
        choice.find<View>(R.id.button_back_in_stock_notif_choice).tap()

        assertTrue(Host.texts(top(activity).requireView()).contains(activity.getString(R.string.info_notify_me_success)))
        // Values are turned to strings with surrounding quotes trimmed, so strings and booleans
        // compare as plain text.
        val request = Host.server.world.notifyRequests.last().mapValues { it.value.toString().trim('"') }
        assertEquals(listOf("9781999001568", "true", "false"), listOf(request["isbn"], request["email"], request["push_notification"]))
    }

    @Test
    fun reviewsAreReadAndAWrittenOneAppearsInThem() {
        signedIn("new@example.com")
        val activity = Host.launch(book("9781999001070"))
        val nav = activity.findNavController(R.id.fragment_nav_host)
        nav.navigate(PdpFragmentDirections.actionToCustomerReview("9781999001070"))
        Host.settle()
        // Reads the number in parentheses from the screen title; for example, "Reviews (12)" gives
        // 12.
        fun count() = Regex("\\((\\d+)\\)").find(top(activity).find<TextView>(R.id.text_screen_title).text)!!.groupValues[1].toInt()
        val before = count()
        assertTrue(Host.texts(top(activity).requireView()).contains("Still the best"))

        nav.popBackStack()
        Host.settle()
        (top(activity) as PdpFragment).onNavigateToWriteReview("9781999001070")
        Host.settle()
        val form = top(activity) as WriteReviewFragment
        // A finger on the middle of the fourth star drawn (AppCompat's rating bar draws its stars abc_star_big wide).
        val stars = form.find<RatingBar>(R.id.rating)
        // paddingLeft + 3.5 star widths is the middle of the fourth star. With 48px stars and no
        // padding, x = 168, inside the fourth star's 144–192 range, so the rating becomes 4.
        val x = stars.paddingLeft + 3.5f * stars.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_star_big)
        // A down then an up at mid-height act as a tap at x.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, stars.height / 2f, 0)) }
        form.find<TextView>(R.id.text_input_review_title).text = "A fine edition"
        form.find<TextView>(R.id.text_input_review_body).text = "Clear print and a sturdy binding."
        form.find<View>(R.id.button_submit).tap()

        val reviews = top(activity) as CustomerReviewFragment
        // The title's count must rise by exactly one.
        assertEquals(before + 1, count())
        val recycler = reviews.find<RecyclerView>(R.id.recycler)
        // single() requires exactly one attached row holding the new title.
        val mine = (0 until recycler.childCount).map(recycler::getChildAt).single { Host.texts(it).contains("A fine edition") }
        assertEquals(4f, mine.findViewById<RatingBar>(R.id.rating)!!.rating)
        // Posted, so the screen shows its success message (a snackbar that may be gone by now).
        assertTrue(CustomerReviewFragmentArgs.fromBundle(reviews.requireArguments()).isReviewPosted)
        // Back from the list returns to the book page, not to the filled form.
        nav.popBackStack()
        Host.settle()
        assertTrue(top(activity) is PdpFragment)
    }

    @Test
    fun theChosenReviewOrderIsKeptWhenTheDeviceIsTurned() {
        Host.returningDevice()
        // Opened from the launcher (a link's intent would be followed again by the re-created activity).
        var activity = Host.launch()
        activity.findNavController(R.id.fragment_nav_host).apply {
            // The deep link is followed through the nav controller, and the reviews screen is put
            // on top of the page.
            navigate(Uri.parse(book("9781999001070")))
            navigate(PdpFragmentDirections.actionToCustomerReview("9781999001070"))
        }
        Host.settle()
        // Only these two reviews are kept, so their relative order is checked whatever else the
        // list shows.
        fun titles() = Host.texts(top(activity).find(R.id.recycler)).filter { it == "Still the best" || it == "A staff favourite" }
        assertEquals(listOf("A staff favourite", "Still the best"), titles())
        top(activity).find<AutoCompleteTextView>(R.id.auto_complete_sort).showDropDown()
        Host.settle()
        // performItemClick returns true when the popup handled the click on that position.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3)) // "Most votes"
        Host.settle()
        assertEquals(listOf("Still the best", "A staff favourite"), titles())

        // recreate destroys the activity and builds a new one, so the old reference is stale
        // afterwards.
        activity.recreate()
        Host.settle()
        val app = activity.application
        // Picks the one resumed activity of this application that is neither finishing nor
        // destroyed; single() throws otherwise.
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .single { it.application === app && !it.isFinishing && !it.isDestroyed }

        // Both the sort label and the order must survive the re-creation.
        assertEquals("Most votes", top(activity).find<AutoCompleteTextView>(R.id.auto_complete_sort).text.toString())
        assertEquals(listOf("Still the best", "A staff favourite"), titles())
    }

    @Test
    fun aClickAndCollectReservationAtAShopWithStockSucceeds() {
        signedIn("reader@example.com")
        val activity = Host.launch(book("9781999001216"))
        // Sets the shop on the activity-scoped view model that the page reads; the settle lets the
        // page pick it up.
        ViewModelProvider(activity as FragmentActivity)[SessionShopViewModel::class.java].localShopId = 1
        Host.settle()
        // Brings the basket section into view so the collect button is bound.
        top(activity).find<RecyclerView>(R.id.recycler).scrollToPosition(PdpAdapter.BASKET_SECTION_POSITION)
        Host.settle()
        top(activity).find<View>(R.id.button_collect).tap()

        // Reserving at the chosen shop must show the result group with a "Reserved at" title.
        top(activity).find<View>(R.id.button_reserve).tap()
        assertTrue(top(activity).find<View>(R.id.group_result).isShown)
        assertTrue(top(activity).find<TextView>(R.id.text_result_title).text.startsWith("Reserved at"))
    }

    @Test
    fun aTappedImageOpensTheFullScreenGalleryAtThatImage() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001070"))
        val pager = top(activity).find<ViewPager2>(R.id.view_pager_images)
        // Jumps to page 1 without smooth scrolling, so the page is bound at once.
        pager.setCurrentItem(1, false)
        Host.settle()
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.tap()

        // The gallery must open at the tapped index, with the bottom navigation hidden.
        assertEquals(1, (top(activity) as ImageGalleryFragment).find<ViewPager2>(R.id.view_pager_images).currentItem)
        assertFalse(activity.findViewById<View>(R.id.bottom_navigation)!!.isShown)
    }

    @Test
    fun seeInsideOpensTheBooksPreviewInTheWebView() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001070"))
        top(activity).find<View>(R.id.linear_see_inside).tap()
        // Only the prefix is checked, so anything after the inside path is allowed.
        val page = shadowOf(top(activity).find<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(page, page.startsWith("${Host.server.baseUrl}/book/9781999001070/inside"))
    }

    @Test
    fun shareOffersTheBooksShareUrl() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001216"))
        // Runs the menu item directly. The started intent is a chooser whose EXTRA_INTENT holds
        // the actual share intent.
        top(activity).find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_share, 0)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${Host.server.baseUrl}/book/9781999001216", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun viewAllEditionsListsEveryEditionOfTheBook() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001070"))
        // The row just after the basket section holds the view-all-editions button.
        row(activity, PdpAdapter.BASKET_SECTION_POSITION + 1).findViewById<View>(R.id.button)!!.tap()
        assertTrue(top(activity) is PlpFragment)
        assertEquals("Pride and Prejudice", top(activity).find<Toolbar>(R.id.toolbar).title)
        assertEquals(3, Host.texts(top(activity).requireView()).count { it == "Pride and Prejudice" }) // the title and both editions
    }

    @Test
    fun theLoyaltyExclusiveCallToActionOpensTheWebFlowForTheReadersState() {
        // Each pair is a reader state and the web address its call to action must open; a null
        // email means nobody is signed in.
        listOf(
            null to Constants.LOGIN_URL,
            "student@example.com" to "${Host.server.baseUrl}/plus/validate?email=student%40example.com",
            "joiner@example.com" to Constants.UPGRADE_URL, // the link that completes its registration
            "new@example.com" to Constants.UPGRADE_URL,
        ).forEach { (email, flow) ->
            if (email == null) Host.returningDevice() else signedIn(email)
            val activity = Host.launch(book("9781999001148"))
            basketButton(activity, R.id.button_pdp_primary_action).tap()
            // The web screen receives its address as the "webUrl" argument.
            assertEquals(flow, top(activity).requireArguments().getString("webUrl"))
        }
    }

    @Test
    fun aComponentsAddToBasketOnTheBookPageFillsTheBasketAndHidesItsButton() {
        Host.returningDevice()
        val activity = Host.launch(book("9781999001070"))
        // The last row holds a components block with its own add-to-basket button.
        row(activity, -1).findViewById<View>(R.id.button_cta)!!.tap()
        assertEquals(1, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.getBadge(R.id.fragment_hybridbasket)!!.number)
        // Once the book is in the basket, that block hides its button.
        assertFalse(row(activity, -1).findViewById<View>(R.id.button_cta)!!.isShown)
    }
}
