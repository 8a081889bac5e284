/*
 * Sends Firebase In-App Messaging messages to the display the app registers inside a launched
 * MainActivity, and checks what appears on screen and what the display reports back. Each case
 * starts the app with startApp, which also accepts the privacy prompt. It then hands a message to
 * deliver, which returns a Reports recorder listing impressions, clicks, dismissals and errors in
 * the order the display calls them. Cards and image-only messages appear as dialogs, found through
 * ShadowDialog or the fragment manager; a banner appears as a view added to the window manager.
 * The push primer cases also answer the notification permission request through yesAndAnswer.
 */
package com.fenlevel.common.iam

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.fenlevel.app.MainActivity
import com.fenlevel.app.R
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.testing.Host
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageData
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.Text
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class InAppMessagingDisplayTest {
    /** What the display reports back, in order. */
    private class Reports : FirebaseInAppMessagingDisplayCallbacks {
        /**
         * Each entry is a callback name plus its argument, so a whole exchange can be checked with
         * a single list equality.
         */
        val seen = mutableListOf<String>()
        override fun impressionDetected() { seen += "impression" }
        override fun messageDismissed(dismissType: InAppMessagingDismissType) { seen += "dismissed $dismissType" }
        override fun messageClicked(action: Action) { seen += "clicked ${action.actionUrl}" }
        override fun displayErrorEncountered(reason: InAppMessagingErrorReason) { seen += "error $reason" }
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun startApp(): MainActivity {
        // The returning-device state is set before launch, so the activity starts under it.
        Host.returningDevice()
        return (Host.launch() as MainActivity).also {
            // The first start's privacy prompt over Explore, answered.
            it.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments.last()
                .requireView().findViewById<View>(R.id.button_accept_all)!!.performClick()
            // Settling lets the prompt close and Explore show before any case delivers a message.
            Host.settle()
        }
    }

    /**
     * Null when the NavController has no current destination.
     */
    private fun MainActivity.destination() = findNavController(R.id.fragment_nav_host).currentDestination?.id

    /** A running campaign hands its message to the display the app registered. */
    private fun deliver(message: InAppMessage) = Reports().also {
        FirebaseInAppMessaging.getInstance().deliver(message, it)
        // Idling the main looper runs the work the display posts before the recorder is returned,
        // so seen already holds the impression.
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Every text in these messages uses the same colour; the cases differ only in content.
     */
    private fun text(value: String) = Text(value, "#1B1B1B")

    /**
     * The card's button carries actionUrl. When data is given it becomes the message's key-value
     * map, which the push primer case fills with a type and a bullet.
     */
    private fun card(actionUrl: String, data: Map<String, String>? = null) = CardMessage(
        text("Summer of mysteries"), text("Detective stories for the holidays"), null,
        Action(actionUrl, Button(text("Show me"), "#1B4D3E")), null, "#FFFFFF", data,
    )

    @Test
    fun aCardIsShownOverExploreAndItsButtonFollowsTheLink() {
        val activity = startApp()
        assertEquals(R.id.fragment_explore, activity.destination())
        val link = "com.bookshop://bookshop/plp?categoryId=12&screenTitle=Crime"
        val reports = deliver(card(link))

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Summer of mysteries", dialog.requireViewById<TextView>(R.id.text_title).text.toString())
        dialog.requireViewById<View>(R.id.button_primary).performClick()
        Host.settle()

        // The click closes the dialog as well as following the link.
        assertFalse(dialog.isShowing)
        // Following the link leaves Explore for the product list, whose result rows must include
        // the named title.
        assertEquals(R.id.fragment_plp, activity.destination())
        assertTrue(Host.texts(activity.findViewById(R.id.recycler_results)!!).contains("The Hound of the Baskervilles"))
        // The order is fixed: the impression first, then the click with its exact link, then a
        // dismissal of type CLICK, with no error reported.
        assertEquals(listOf("impression", "clicked $link", "dismissed CLICK"), reports.seen)
    }

    @Test
    fun anImageOnlyMessagesTapIsReportedAndFollowsItsLink() {
        val activity = startApp()
        val link = "com.bookshop://bookshop/plp?categoryId=12&screenTitle=Crime"
        val reports = deliver(ImageOnlyMessage(ImageData("${Host.server.baseUrl}/img/64x64/1b4d3e.png"), Action(link)))

        // Tapping the image is what reports the click and the CLICK dismissal, giving the same
        // three entries as a card's button.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.image).performClick()
        Host.settle()
        assertEquals(R.id.fragment_plp, activity.destination())
        assertEquals(listOf("impression", "clicked $link", "dismissed CLICK"), reports.seen)
    }

    @Test
    fun aThreeDigitColourIsShownAsItsSixDigitForm() {
        val activity = startApp()
        // Worked case: the three-digit background "#FC0" doubles each digit, F to FF, C to CC and
        // 0 to 00, giving "#FFCC00".
        deliver(CardMessage(text("Summer of mysteries"), null, null, Action(null, Button(text("Show me"), "#1B4D3E")), null, "#FC0"))
        val card = activity.shown<CardDialog>().single().requireView()
        // The cast fails if the card's background is anything other than a plain ColorDrawable.
        assertEquals(Color.parseColor("#FFCC00"), (card.background as ColorDrawable).color)
    }

    @Test
    fun aPrimerShownWhenTheScreenIsRecreatedClosesInsteadOfCrashingTheApp() {
        val activity = startApp()
        deliver(card("com.bookshop://bookshop/enablenotifications"))
        // An enablenotifications link makes the display show a PushPrimerCardDialog fragment
        // instead of a plain card.
        assertEquals(1, activity.shown<PushPrimerCardDialog>().size)

        activity.recreate()
        Host.settle()
        val app = activity.application
        // The filter leaves out the torn-down instance, so the live MainActivity is the only
        // resumed one of this application that is neither finishing nor destroyed; single fails if
        // there are none or several.
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .single { it.application === app && !it.isFinishing && !it.isDestroyed } as MainActivity
        // The recreated activity must come back on Explore with no dialog fragment at all, the
        // primer included.
        assertEquals(R.id.fragment_explore, recreated.destination())
        assertEquals(emptyList<DialogFragment>(), recreated.shown<DialogFragment>())
    }

    @Test
    fun aMessageIsStillShownAfterAnotherActivityClosesOverTheApp() {
        val activity = startApp()
        // Another activity (such as Google Play services' prompt) opens over the app and closes again.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()

        // By this point the extra activity has run through its whole lifecycle to destroy, so the
        // app is in front again.
        val reports = deliver(card("com.bookshop://bookshop/plp?categoryId=12&screenTitle=Crime"))
        // Only the impression is reported: the card stays open, with no click and no dismissal.
        assertEquals(listOf("impression"), reports.seen)
        assertEquals(R.id.fragment_explore, activity.destination())
        assertEquals("Summer of mysteries", ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.text_title).text.toString())
    }

    @Test
    fun aBannerShowsOverTheScreenAndGoesAwayByItself() {
        val activity = startApp()
        val reports = deliver(BannerMessage(text("Free delivery this weekend"), null, null, null, "#FFFFFF"))
        // A banner is not a dialog. It is the one view added to the activity's window manager that
        // holds constraint_content_root, and single fails if none or several match.
        val banner = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.single { it.findViewById<View>(R.id.constraint_content_root) != null }
        assertEquals("Free delivery this weekend", banner.requireViewById<TextView>(R.id.text_title).text.toString())

        // Moving the main looper clock on by eight seconds lets the banner's own timed dismissal
        // run, which reports AUTO after the impression.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertFalse(banner.isAttachedToWindow)
        assertEquals(listOf("impression", "dismissed AUTO"), reports.seen)
    }

    /**
     * Filters the activity's top-level fragments by type, so dialogs added through the activity's
     * fragment manager are counted and fragments nested under others are not.
     */
    private inline fun <reified T> MainActivity.shown() = supportFragmentManager.fragments.filterIsInstance<T>()

    /** Taps a primer's yes and answers the notification permission request it makes. */
    private fun MainActivity.yesAndAnswer(primer: DialogFragment, answer: Int) {
        primer.requireView().requireViewById<View>(R.id.button_primary).performClick()
        shadowOf(getMainLooper()).idle()
        // The shadow keeps the last permission request the activity made, which must ask for
        // POST_NOTIFICATIONS alone.
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Granting on the application shadow lets later permission checks see the grant. A denial
        // needs no step, because the permission was never granted.
        if (answer == PERMISSION_GRANTED) shadowOf(context).grantPermissions(POST_NOTIFICATIONS)
        // The system's answer, as Android hands it to the activity.
        shadowOf(this).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(answer)))
        // Idling lets any dialog that the answer leads to appear before the caller inspects the
        // fragments.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun aPushPrimersYesAsksForTheNotificationPermissionAndTheAnswerIsHandled() {
        val activity = startApp()
        val enable = "com.bookshop://bookshop/enablenotifications"

        // Refused (and Android would not ask again): the settings primer tells where to turn them on.
        deliver(card(enable))
        activity.yesAndAnswer(activity.shown<PushPrimerCardDialog>().single(), PERMISSION_DENIED)
        assertEquals(1, activity.shown<PushSettingsPrimer>().size)

        // The Plus primer lists the message's bullets; allowed, nothing more is shown.
        deliver(card(enable, mapOf("type" to "plus", "bullet1" to "Hear about your stamps first")))
        // The type "plus" in the message data selects PlusPushPrimerCardDialog, and bullet1 fills
        // its text view.
        val plus = activity.shown<PlusPushPrimerCardDialog>().single()
        assertEquals("Hear about your stamps first", plus.requireView().requireViewById<TextView>(R.id.text).text.toString())
        activity.yesAndAnswer(plus, PERMISSION_GRANTED)
        // The count stays at one because a granted answer adds no settings primer.
        assertEquals(1, activity.shown<PushSettingsPrimer>().size)

        // Once notifications are allowed, a primer has nothing to ask and is not shown.
        assertEquals(listOf("dismissed AUTO"), deliver(card(enable)).seen)
    }
}
