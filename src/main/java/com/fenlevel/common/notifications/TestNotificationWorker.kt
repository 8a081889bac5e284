/*
 * Runs once WorkManager's delay has elapsed. It reads the title, body, channel and deep link that
 * the scheduler stored in its input data, and posts them through
 * NotificationUtil.sendAppNotification.
 */
package com.fenlevel.common.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenlevel.common.R

/*
 * Test-only worker for demoing background notifications without FCM
 *
 * Issues a notification from its input data, falling back to a default title, body and channel
 */

class TestNotificationWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        private const val DEFAULT_TITLE = "Test notification"
        private const val DEFAULT_BODY = "This is a test-only notification, please ignore"

        /**
         * TestNotificationScheduler writes the input data under these same keys, so changing one
         * side means changing the other.
         */
        const val TEST_NOTIFICATION_TITLE = "TITLE"
        const val TEST_NOTIFICATION_BODY = "BODY"
        const val TEST_NOTIFICATION_CHANNEL_ID = "CHANNEL_ID"
        const val TEST_NOTIFICATION_DEEP_LINK = "DEEP_LINK"
    }

    override fun doWork(): Result {

        val title = inputData.getString(TEST_NOTIFICATION_TITLE) ?: DEFAULT_TITLE
        val message = inputData.getString(TEST_NOTIFICATION_BODY) ?: DEFAULT_BODY
        val channelId = inputData.getString(TEST_NOTIFICATION_CHANNEL_ID) ?: appContext.getString(R.string.channel_default_id)
        val deepLink = inputData.getString(TEST_NOTIFICATION_DEEP_LINK)

        NotificationUtil.sendAppNotification(appContext, title, message, channelId, deepLink)
        // Success is returned whenever posting does not throw, so WorkManager does not retry this
        // job.
        return Result.success()
    }
}
