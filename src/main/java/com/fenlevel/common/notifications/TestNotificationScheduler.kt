/*
 * Enqueues a delayed one-time WorkManager request that later runs TestNotificationWorker. Every
 * request carries the same tag, which lets ensureNextTestNotificationScheduled cancel earlier ones
 * before it enqueues a new one. A new call therefore replaces any test notification that is still
 * waiting.
 */
package com.fenlevel.common.notifications

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlevel.common.R
import com.fenlevel.common.notifications.TestNotificationWorker.Companion.TEST_NOTIFICATION_BODY
import com.fenlevel.common.notifications.TestNotificationWorker.Companion.TEST_NOTIFICATION_CHANNEL_ID
import com.fenlevel.common.notifications.TestNotificationWorker.Companion.TEST_NOTIFICATION_DEEP_LINK
import com.fenlevel.common.notifications.TestNotificationWorker.Companion.TEST_NOTIFICATION_TITLE
import java.util.concurrent.TimeUnit

/*
 * Test-only helper for demoing background notifications without FCM
 *
 * Cancels any pending test notification and schedules a new one with WorkManager after a short delay
 */

object TestNotificationScheduler {
    private const val TEST_NOTIFICATION_WORK_TAG = "issueTestNotification"
    /**
     * Ten seconds, expressed in milliseconds because it is passed with TimeUnit.MILLISECONDS.
     */
    private const val TEST_NOTIFICATION_DELAY_MS: Long = 10000 // delay before the test notification is issued

    private fun scheduleTestNotificationWithMsDelay(context: Context, delayMs: Long, title: String?, body: String?, channelId: String, deepLink: String?) {

        // The keys are the worker's own constants, so both classes must keep them in step. A null
        // title, body or deep link is stored as an absent value, and the worker substitutes its
        // defaults for the title and body.
        val inputData = Data
            .Builder()
            .putString(TEST_NOTIFICATION_TITLE, title)
            .putString(TEST_NOTIFICATION_BODY, body)
            .putString(TEST_NOTIFICATION_CHANNEL_ID, channelId)
            .putString(TEST_NOTIFICATION_DEEP_LINK, deepLink)
            .build()

        val work: OneTimeWorkRequest = OneTimeWorkRequest.Builder(TestNotificationWorker::class.java)
            .addTag(TEST_NOTIFICATION_WORK_TAG)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .build()

        // Plain enqueue is used here; the only thing that prevents duplicate pending requests is
        // the tag cancellation that runs before this call.
        WorkManager.getInstance(context).enqueue(work)
    }

    private fun unscheduleExistingTestNotifications(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(TEST_NOTIFICATION_WORK_TAG)
    }

    /**
     * The default channel is resolved here, at scheduling time, so the worker always receives a
     * channel id. deepLink has no default and must be passed, though it may be null.
     */
    fun ensureNextTestNotificationScheduled(context: Context, title: String? = null, body: String? = null, channelId: String? = null, deepLink: String?) {
        unscheduleExistingTestNotifications(context)

        val channel = channelId ?: context.getString(R.string.channel_default_id)
        scheduleTestNotificationWithMsDelay(context, TEST_NOTIFICATION_DELAY_MS, title, body, channel, deepLink)
    }
}
