/*
 * Builds and posts app notifications. sendAppNotification first registers the default channel,
 * then wraps the optional deep link in a one-shot activity PendingIntent, and finally posts the
 * notification with the package name as tag and a random id. Channel setup runs on every send, so
 * callers need no separate setup step. If the NotificationManager is unavailable, both channel
 * creation and posting do nothing.
 */
package com.fenlevel.common.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.fenlevel.common.R
import java.util.UUID

object NotificationUtil {

    /**
     * Optional settings left null keep the channel's own defaults; only the non-null ones are
     * applied.
     */
    private fun createChannel(context: Context, channelId: String, channelName: String, notificationImportance: Int,
                              notificationChannelDescription: String? = null,
                              enableBadge: Boolean? = null,
                              turnOnLights: Boolean? = null,
                              enableVibration: Boolean? = null) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val channel = NotificationChannel(channelId, channelName, notificationImportance)

        if (notificationChannelDescription != null) {
            channel.description = notificationChannelDescription
        }
        if (enableBadge != null) {
            channel.setShowBadge(enableBadge)
        }
        if (turnOnLights != null)
            channel.enableLights(turnOnLights)
        if (enableVibration != null)
            channel.enableVibration(enableVibration)

        // Creating a channel whose id already exists does not reset the user's settings for that
        // channel, so calling this before each notification keeps the channel in place.
        notificationManager?.createNotificationChannel(channel)
    }

    private fun createDeepLinkContentIntent(context: Context, deepLink: String?) : PendingIntent {
        // With no deep link, the intent is a bare ACTION_VIEW with no data URI.
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            if (deepLink != null)
                data = Uri.parse(deepLink)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // A random request code keeps each notification's PendingIntent distinct, so one
        // notification's intent does not replace another's; FLAG_ONE_SHOT lets it be sent only
        // once.
        return PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, flags)
    }

    private fun sendNotification(context: Context, title: String?, body: String, pendingIntent: PendingIntent, channelId: String, tag: String, notificationId: Int) {
        val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_w_black_24dp)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(sound)
            .setContentIntent(pendingIntent)

        // Without a title, the notification shows only the body text.
        if (title != null)
            builder.setContentTitle(title)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager?.notify(tag, notificationId, builder.build())
    }

    internal fun sendAppNotification(context: Context, title: String?, body: String, channelId: String, deepLink: String?) {
        setupAppChannels(context)

        val pendingIntent = createDeepLinkContentIntent(context, deepLink)
        val tag = context.packageName
        // The random id combined with the fixed tag means each call posts a new notification
        // instead of updating an earlier one.
        val id = UUID.randomUUID().hashCode()
        sendNotification(context, title, body, pendingIntent, channelId, tag, id)
    }

    fun setupAppChannels(context: Context) {
        createChannel(
            context,
            context.getString(R.string.channel_default_id),
            context.getString(R.string.channel_default_name),
           NotificationManager.IMPORTANCE_DEFAULT
        )
    }
}
