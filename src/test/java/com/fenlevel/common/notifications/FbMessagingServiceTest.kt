/*
 * Feeds Firebase Cloud Messaging intents to whichever FirebaseMessagingService the app's manifest
 * declares, then checks the notifications it posts and the server state it updates. deliver
 * resolves that service by its MESSAGING_EVENT action, creates it through Robolectric and hands it
 * the intent. receive builds one notification message carrying a title, a body and an appUrl link.
 * Posted notifications are read back from the NotificationManager shadow, and
 * assertTapOpensTheLinkedScreen replays a notification's content intent by launching the activity
 * that intent resolves to. Every case calls Host.returningDevice first, and the foreground cases
 * grant POST_NOTIFICATIONS before launching.
 */
package com.fenlevel.common.notifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Process
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.app.R
import com.fenlevel.shared.Data
import com.fenlevel.testing.Host
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FbMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val link = "com.bookshop://bookshop/plp?categoryId=12&screenTitle=Crime"

    /** What Firebase hands the messaging service the app declares for its MESSAGING_EVENT: a message, or a new token. */
    private fun deliver(intent: Intent) {
        // The lookup is limited to the app's own package, and the double-bang fails the test if no
        // service there handles MESSAGING_EVENT.
        val declared = context.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(declared.serviceInfo.name) as Class<FirebaseMessagingService>
        // Only create is run before handleIntent, which dispatches on the intent's action, so a
        // RECEIVE intent and a NEW_TOKEN intent reach different handling.
        Robolectric.buildService(service).create().get().handleIntent(intent)
    }

    private fun receive() = deliver(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(
        "gcm.n.e" to "1", "gcm.n.body" to "New Sherlock Holmes stories are in", "title" to "Back in stock", "appUrl" to link,
    )))

    /**
     * single fails unless exactly one notification has been posted.
     */
    private fun posted() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()

    /** The tap: Android starts the activity the notification's intent resolves to; it shows the linked books. */
    private fun assertTapOpensTheLinkedScreen(notification: Notification) {
        // The saved intent is copied, so setting the class name below leaves the notification's
        // own intent unchanged.
        val sent = Intent(shadowOf(notification.contentIntent).savedIntent)
        val target = context.packageManager.resolveActivity(sent, 0)!!.activityInfo
        val activity = Host.launch(tapped = sent.setClassName(target.packageName, target.name))
        val navController = activity.findNavController(R.id.fragment_nav_host)
        // drop(1) skips the first back-stack entry, leaving Explore with the product list the link
        // opened on top of it.
        assertEquals(listOf(R.id.fragment_explore, R.id.fragment_plp), navController.currentBackStack.value.map { it.destination.id }.drop(1))
        val shown = Host.texts(activity.findViewById(R.id.recycler_results)!!)
        assertTrue(shown.toString(), shown.contains("The Hound of the Baskervilles"))
    }

    @Test
    fun aMessageReceivedInFrontIsShownOnTheDefaultChannelAndItsTapOpensTheLinkedScreen() {
        Host.returningDevice()
        shadowOf(context).grantPermissions(POST_NOTIFICATIONS)
        Host.launch()
        receive()

        val notification = posted()
        assertEquals("Back in stock", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New Sherlock Holmes stories are in", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(context.getString(com.fenlevel.common.R.string.channel_default_id), notification.channelId)
        assertEquals(link, shadowOf(notification.contentIntent).savedIntent.dataString)
        assertTapOpensTheLinkedScreen(notification)
    }

    @Test
    fun twoNotificationsWithTheSameLinkCanEachBeTapped() {
        Host.returningDevice()
        shadowOf(context).grantPermissions(POST_NOTIFICATIONS)
        Host.launch()
        receive()
        receive()

        // Destructuring needs at least two posted notifications.
        val (first, second) = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Each tap starts the app at the link; a one-shot intent already used would throw CanceledException.
        first.contentIntent.send()
        second.contentIntent.send()
        // nextStartedActivity pops one started intent per call and returns null once none are
        // left, which ends the sequence. Both sends must have started the app with the same link.
        assertEquals(listOf(link, link), generateSequence { shadowOf(context).nextStartedActivity }.map { it.dataString }.toList())
    }

    @Test
    fun aMessageFirebaseShowsWhileTheAppIsInTheBackgroundOpensTheLinkFromItsExtras() {
        Host.returningDevice()
        // The app's own process is reported as IMPORTANCE_CACHED and no activity is launched, so
        // the message arrives while the app counts as in the background.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(context.packageName, Process.myPid(), null).apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED },
        ))
        receive()
        assertTapOpensTheLinkedScreen(posted())
    }

    @Test
    fun aNewTokenGoesToTheServer() {
        Host.returningDevice()
        Host.launch()
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-2"))
        Host.settle()
        // The session is looked up by the anonymous token the app now holds, so the new push token
        // must be stored against this device's session.
        val session = Host.server.world.guidSession(Data.provideAuthenticationDataSource().getCurrentAnonymousToken().token)
        assertEquals("device-token-2", session.pushToken)
    }
}
