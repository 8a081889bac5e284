/*
 * Turns incoming push messages into local notifications through NotificationUtil, and passes
 * refreshed registration tokens to the authentication data source.
 */
package com.fenlevel.common.notifications

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenlevel.common.R
import com.fenlevel.shared.Data
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FbMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        val body = notification?.body
        // Data-only messages, and messages whose notification part has no body, are dropped
        // without showing anything.
        if (notification != null && body != null) {
            // The data map may name a channel under android_channel_id; otherwise the default
            // channel id resource is used. The title and deep link are also read from the data
            // map, not from the notification part.
            val channel = data[PARAM_CHANNEL] ?: getString(R.string.channel_default_id)
            NotificationUtil.sendAppNotification(
                applicationContext,
                data["title"],
                body,
                channel,
                data["appUrl"]
            )
        }
    }

    override fun onNewToken(token: String) {
        // The token update runs as a coroutine on the main scope, so this callback returns before
        // the update finishes.
        MainScope().launch {
            try {
                Data.provideAuthenticationDataSource().updateFirebaseToken(token)
            } catch (e: Throwable) {
                // Token update failures are ignored
            }
        }
    }

    companion object {
        private const val PARAM_CHANNEL = "android_channel_id"
    }
}
