/*
 * Drives MainActivity under Robolectric from its launcher intent, reaching the account tab through
 * the bottom navigation and acting on screens as a user would: clicks, touch drags, and web page
 * redirects handed to the app's own web view client. Sign-in runs through the page that
 * Host.server serves: the form is posted with HttpURLConnection, and the redirect's Location goes
 * to the web view client, after which the app holds the user's token. State outlives a single
 * activity in the Data data sources, AuthManager, LocalTokenStorage and the server's world, and
 * each test begins from Host.returningDevice. Every action is followed by Host.settle so that
 * pending work has run before an assert reads the views. The helpers navHost, openAccountTab and
 * webView read the nav host's child fragments, so they need an activity that start has already set
 * up.
 */
package com.fenlevel.feature.plus

import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.app.MainActivity
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LocalTokenStorage
import com.fenlevel.common.auth.LogoutState
import com.fenlevel.common.web.WebFragment
import com.fenlevel.shared.Data
import com.fenlevel.shared.util.Constants
import com.fenlevel.testing.Host
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account tab, the web sign-in and the Plus sheet, through the app's own start against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlusTest {
    /**
     * Runs before each test, so every test begins from the device state that Host.returningDevice
     * sets up.
     */
    @Before
    fun returningDevice() = Host.returningDevice()

    @Test
    fun aWebSignInShowsTheAccountWhichARestartKeepsUntilSignOut() {
        // A var because the activity is rebuilt after the simulated restart below.
        var app = start()
        val plus = openAccountTab(app)
        // isShown is true only if the view and all its ancestors are visible, so this checks what
        // is actually on screen for a signed-out user.
        assertTrue(plus.findViewById<View>(R.id.item_logged_out)!!.isShown)
        assertFalse(plus.findViewById<View>(R.id.item_account)!!.isShown)

        // The button opens a WebFragment on the sign-in page, and signInOnThePage answers that
        // page.
        plus.findViewById<View>(R.id.button_sign_in)!!.performClick()
        signInOnThePage(app, "reader@example.com")
        // The same plus view is read again without reopening the tab, so the account panel must
        // update in place once the token arrives.
        assertFalse(plus.findViewById<View>(R.id.item_logged_out)!!.isShown)
        assertEquals("reader@example.com", plus.findViewById<TextView>(R.id.text_email)!!.text.toString())

        // A new process: nothing in memory holds the token, the app restores it from its storage.
        app.pause().stop().destroy()
        // Application.onCreate is run again, and the data source keeps only its anonymous token.
        // After that, only LocalTokenStorage still holds the sign-in, so the asserts below show
        // that start() restores it from storage.
        ApplicationProvider.getApplicationContext<Application>().onCreate()
        Data.provideAuthenticationDataSource().run { useTokens(currentAnonymousToken, null) }
        app = start()
        val again = openAccountTab(app)
        assertEquals("reader@example.com", Data.provideAuthenticationDataSource().currentUserToken?.email)
        assertEquals("reader@example.com", again.findViewById<TextView>(R.id.text_email)!!.text.toString())

        // The site's account pages link to the privacy settings, which the app opens itself.
        clickText(again, "Your orders")
        val orders = webView(app)
        val url = shadowOf(orders).lastLoadedUrl
        // The page is fetched again with the same extra headers the app gave the web view, so the
        // server answers as it did for the app.
        val page = (URL(url).openConnection() as HttpURLConnection).run {
            shadowOf(orders).lastAdditionalHttpHeaders.forEach(::setRequestProperty)
            inputStream.use { it.readBytes().decodeToString() }
        }
        // The privacy settings link is taken from the page's HTML by regex and resolved against
        // the page URL, since the href may be relative. The web view client then turns it into the
        // app's privacy settings dialog instead of a page load.
        load(orders, Uri.parse(URL(URL(url), Regex("href=\"([^\"]*privacysettings)\"").find(page)!!.groupValues[1]).toString()))
        assertEquals(R.id.dialog_privacy_settings, navHost(app).navController.currentDestination?.id)
        // Pops back to the account tab but not past it (inclusive is false), so the sign-out step
        // starts from fragment_plus.
        navHost(app).navController.popBackStack(R.id.fragment_plus, false)
        Host.settle()

        // The account page's "Sign out" goes to Explore, which asks first.
        clickText(openAccountTab(app), "Sign out")
        Host.settle()
        // getShownDialogs also lists earlier dialogs, so only the one still showing is taken, and
        // its positive button confirms sign-out.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertEquals(R.id.fragment_explore, navHost(app).navController.currentDestination?.id)
        assertNull(Data.provideAuthenticationDataSource().currentUserToken)
        assertTrue(openAccountTab(app).findViewById<View>(R.id.item_logged_out)!!.isShown)
    }

    @Test
    fun signOutCompletesWhenTheServerHasAlreadyEndedTheSession() {
        val app = start()
        val plus = openAccountTab(app)
        plus.findViewById<View>(R.id.button_sign_in)!!.performClick()
        signInOnThePage(app, "reader@example.com")
        // The account signed out on the website meanwhile: the server refuses the app's sign-out request.
        Host.server.world.run { revoke(pairFor(Data.provideAuthenticationDataSource().currentUserToken!!.accessToken)!!) }

        clickText(plus, "Sign out")
        Host.settle()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        // Sign-out is still reported as succeeded, and the local token is gone even though the
        // server refused.
        assertEquals(LogoutState.LOGOUT_SUCCEEDED, AuthManager.logoutState.value)
        assertNull(Data.provideAuthenticationDataSource().currentUserToken)
        assertTrue(openAccountTab(app).findViewById<View>(R.id.item_logged_out)!!.isShown)
    }

    @Test
    fun aLinkToTheRefreshPageSignsInAgainAndClosesOnlyItsDialog() {
        // A first start and teardown answers the privacy prompt through start(), so the deep-link
        // launch below is not interrupted by it.
        start().pause().stop().destroy()
        // Host.signIn gets a user token from the server. Storing it directly makes the next launch
        // begin signed in, without going through the web page.
        LocalTokenStorage.storeUserToken(ApplicationProvider.getApplicationContext(), runBlocking { Host.signIn("reader@example.com") })
        // A link to the site's refresh page, as from a notification: it opens over Explore and signs in anew.
        val app = Host.launch("com.bookshop://bookshop/web?url=${Uri.encode(Constants.REFRESH_URL)}&modal=true&screenTitle=Account")
        val navController = app.findNavController(R.id.fragment_nav_host)
        val webView = (Host.top(app) as WebFragment).requireView().findViewById<WebView>(com.fenlevel.common.R.id.web_view)!!
        // Redirects are not followed, so the server's Location header can be read and handed to
        // the app's web view client, as signInOnThePage does.
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        load(webView, Uri.parse(page.getHeaderField("Location")))

        // drop(1) removes the back stack's first entry, the graph itself. Explore being the only
        // entry left shows that the web dialog closed and nothing beneath it was popped.
        assertEquals(listOf(R.id.fragment_explore), navController.currentBackStack.value.map { it.destination.id }.drop(1))
        assertEquals("reader@example.com", Data.provideAuthenticationDataSource().currentUserToken?.email)
    }

    @Test
    fun thePlusSheetOffersSignUpThenShowsTheMembersCard() {
        val app = start()
        val plus = openAccountTab(app)
        // Signed out, the sheet offers the get-card button; after sign-in it must be hidden.
        assertTrue(plus.findViewById<View>(R.id.button_get_card)!!.isShown)

        plus.findViewById<View>(R.id.button_sign_in)!!.performClick()
        signInOnThePage(app, "reader@example.com")
        assertFalse(plus.findViewById<View>(R.id.button_get_card)!!.isShown)
        // The member's card as the server has it now (earlier orders in this run add stamps); a card holds ten.
        val card = URL("${Host.server.baseUrl}/anon/plus").openConnection() as HttpURLConnection
        card.requestMethod = "POST"
        card.doOutput = true
        card.setRequestProperty("Content-Type", "application/json")
        card.outputStream.use { it.write("""{"email":"reader@example.com"}""".toByteArray()) }
        val server = Json.parseToJsonElement(card.inputStream.use { it.readBytes().decodeToString() }).jsonObject
        val stamps = server["stamps"]!!.jsonPrimitive.int
        assertEquals(server["open_message_line_1"]!!.jsonPrimitive.content, plus.findViewById<TextView>(R.id.text_open_message_1)!!.text.toString())
        // Ten minus the server's stamps: with 3 stamps the text must start "You're 7 stamp".
        // startsWith leaves the plural and the rest of the sentence free.
        assertTrue(plus.findViewById<TextView>(R.id.text_stamps_away)!!.text.startsWith("You're ${10 - stamps} stamp"))
        assertEquals(server["formatted_balance"]!!.jsonPrimitive.content, plus.findViewById<TextView>(R.id.text_balance)!!.text.toString())
    }

    @Test
    fun registerLearnMoreAndWhatTheAccountStillNeedsOpenTheWebViewAtTheirAddresses() {
        val signedOut = start()
        val panel = openAccountTab(signedOut)
        panel.findViewById<View>(R.id.button_register)!!.performClick()
        // Each web page the app opens gets mobileApp=true appended; these addresses have no query
        // yet, so it follows "?".
        assertEquals("${Constants.REGISTER_URL}?mobileApp=true", webPage(signedOut))
        // Closing the web page brings the account panel back, so its next button can be clicked.
        navHost(signedOut).navController.popBackStack()
        panel.findViewById<View>(R.id.text_learn_more)!!.performClick()
        assertEquals("${Constants.FAQ_URL}?mobileApp=true", webPage(signedOut))
        signedOut.pause().stop().destroy()
        // As the server has the account: no Plus, a shop's card not yet registered, an e-mail to confirm.
        val base = Host.server.baseUrl
        // Each triple is an account as the server knows it, the info string the panel must show
        // for it, and the page its upgrade button must open.
        for ((email, info, page) in listOf(
            Triple("new@example.com", R.string.info_join_plus, Constants.UPGRADE_URL),
            Triple("joiner@example.com", R.string.info_complete_registration, "$base/webview/proxy?url=$base/webview/upgrade"),
            Triple("student@example.com", R.string.info_validate_your_email_basic, "$base/plus/validate?email=student%40example.com"),
        )) {
            // The token is stored before start, so each launch begins signed in as that account.
            LocalTokenStorage.storeUserToken(ApplicationProvider.getApplicationContext(), runBlocking { Host.signIn(email) })
            val app = start()
            val tab = openAccountTab(app)
            assertEquals(app.get().getString(info), tab.findViewById<TextView>(R.id.text_join_plus_account)!!.text.toString())
            // The account panel's button, and the Plus sheet's of a card holder, open the next step.
            tab.findViewById<View>(R.id.button_upgrade)!!.performClick()
            // These pages already carry a query, so the flag is appended with "&".
            assertEquals("$page&mobileApp=true", webPage(app))
            // Only the account with an unregistered card also shows the complete-registration
            // button, which must open the same page.
            if (email.startsWith("joiner")) {
                navHost(app).navController.popBackStack()
                tab.findViewById<View>(R.id.button_complete_registration)!!.performClick()
                assertEquals("$page&mobileApp=true", webPage(app))
            }
            // The activity is destroyed before the next account, so each iteration starts a fresh
            // one.
            app.pause().stop().destroy()
        }
    }

    /**
     * A fixed 400×800 dp screen keeps the sheet's peek position and the drag coordinates
     * predictable.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun aSignUpOnThePlusSheetShowsTheEMailToConfirmAndAKnownOneIsAskedToSignIn() {
        val app = start()
        val plus = openAccountTab(app)
        // The sheet peeks above the bottom navigation; a drag up from its top opens it.
        val sheet = generateSequence(plus.findViewById<View>(R.id.button_get_card)) { it.parent as? View }.first { it.parent is CoordinatorLayout }
        val behavior = BottomSheetBehavior.from(sheet)
        // Collapsed, the sheet's top sits exactly peekHeight above the top of the bottom
        // navigation.
        assertEquals(windowTop(app.get().findViewById(R.id.bottom_navigation)!!) - behavior.peekHeight, windowTop(sheet))
        // The drag starts 10 px below the sheet's top edge, so it lands on the sheet, and it ends
        // at the window's top.
        drag(app, windowTop(sheet) + 10f, 0f)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        fun signUp(email: String) {
            plus.findViewById<TextView>(R.id.edit_email)!!.text = email
            plus.findViewById<View>(R.id.button_get_card)!!.performClick()
            Host.settle()
        }
        signUp("reader@example.com")
        // The snackbar is looked up from the decor view because it may be attached outside the
        // fragment's view.
        val snackbar = app.get().window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.get().getString(R.string.error_duplicate_user), snackbar.text.toString())
        // nanoTime makes an address the server has not seen, so this sign-up is new instead of a
        // duplicate.
        val email = "reader${System.nanoTime()}@example.com"
        signUp(email)
        assertEquals(email, plus.findViewById<TextView>(R.id.text_email)!!.text.toString())
        assertEquals(app.get().getString(R.string.info_validate_your_email_basic), plus.findViewById<TextView>(R.id.text_join_plus_account)!!.text.toString())
    }

    /**
     * The app is built from the launcher intent, and setup() carries the activity through create,
     * start and resume.
     */
    private fun start(): ActivityController<MainActivity> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        Host.settle()
        // The first start's privacy prompt, answered once.
        navHost(app).childFragmentManager.fragments.lastOrNull()?.view?.findViewById<View>(R.id.button_accept_all)?.performClick()
        Host.settle()
        return app
    }

    /**
     * getLocationInWindow fills [x, y]; index 1 is the top.
     */
    private fun windowTop(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** A finger moved along the middle of the window from [fromY] to [toY], then lifted. */
    private fun drag(app: ActivityController<MainActivity>, fromY: Float, toY: Float) {
        // Events go to the decor view, so they pass through the same dispatch as a real touch.
        val window = app.get().window.decorView
        // All events share downTime t; step n happens at t + 30 ms × n.
        val t = SystemClock.uptimeMillis()
        // Step n is placed n/20 of the way along the drag. From 410 to 0, step 10 gives y = 410 +
        // (0 − 410) × 10 / 20 = 205 at t + 300 ms.
        fun touch(action: Int, step: Int) = window.dispatchTouchEvent(
            MotionEvent.obtain(t, t + 30L * step, action, window.width / 2f, fromY + (toY - fromY) * step / 20, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 20)
        Host.settle()
    }

    private fun navHost(app: ActivityController<MainActivity>) =
        app.get().supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment

    /**
     * Selecting the item navigates through the nav host; the tab's view is taken from the primary
     * navigation fragment after settling.
     */
    private fun openAccountTab(app: ActivityController<MainActivity>): View {
        app.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.fragment_plus
        Host.settle()
        return navHost(app).childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** What the browser does on the stand-in's sign-in page: posts the form; the app's web view client takes the redirect. */
    private fun signInOnThePage(app: ActivityController<MainActivity>, email: String) {
        val webView = webView(app)
        // The form posts back to the URL the web view loaded. Redirects are not followed, so the
        // sign-in answer's Location reaches the app.
        val form = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("email=$email".toByteArray()) }
        load(webView, Uri.parse(form.getHeaderField("Location")))
    }

    /** The web view's client takes [url], as when the page sends the browser there. */
    private fun load(webView: WebView, url: Uri) {
        // The web view client is called directly with a hand-built request, marked as a main-frame
        // GET redirect. Its return value is ignored; the tests check what the client did
        // afterwards.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = url
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        Host.settle()
    }

    private fun webView(app: ActivityController<MainActivity>): WebView {
        Host.settle()
        // single() fails the test if no WebFragment, or more than one, is open.
        val web = navHost(app).childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        return web.requireView().findViewById(com.fenlevel.common.R.id.web_view)!!
    }

    /**
     * lastLoadedUrl is the last URL passed to loadUrl, including any query the app added.
     */
    private fun webPage(app: ActivityController<MainActivity>) = shadowOf(webView(app)).lastLoadedUrl

    private fun clickText(root: View, text: String) {
        // The first shown view whose text matches, or null if none does.
        var view: View? = root.findViewsWithText(text)
        // Climbs to the first clickable ancestor, since the matching text is often a label inside
        // a clickable row.
        while (view != null && !view.isClickable) view = view.parent as? View
        // Fails the test here if no shown text or clickable ancestor was found.
        view!!.performClick()
    }

    /**
     * This extension takes one argument, so it does not clash with View's own three-argument
     * findViewsWithText. It gathers every matching descendant and keeps the first that is shown,
     * skipping hidden copies of the same text.
     */
    private fun View.findViewsWithText(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
}
