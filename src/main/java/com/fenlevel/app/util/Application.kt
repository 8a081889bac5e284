/*
 * Sets up process-wide state when the app starts: notification channels, the SQLDelight driver for
 * the cache database, the shared Data fields, and the Firebase messaging token upload. onCreate
 * runs these steps in order, so the driver and Data fields are set before the token request is
 * made.
 */
package com.fenlevel.app.util

import android.os.Build
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.google.firebase.messaging.FirebaseMessaging
import com.fenlevel.common.notifications.NotificationUtil
import com.fenlevel.shared.CacheDatabase
import com.fenlevel.shared.Data
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.DBClient
import com.fenlevel.shared.util.DeviceInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        NotificationUtil.setupAppChannels(this)
        configureDatabaseDriver()
        initData()
        updateFirebaseToken()
    }

    private fun configureDatabaseDriver() {
        DBClient.driver = AndroidSqliteDriver(
            schema = CacheDatabase.Schema,
            context = applicationContext,
            name = "fenlevel.cache.db"
        )
    }

    private fun initData() {
        Data.API_ENV = ApiEnv.LIVE
        Data.deviceInfo = DeviceInfo(
            "Android",
            Build.VERSION.RELEASE,
            "4.27.0",
            "51156"
        )
        Data.SITE_ID = 1
        // Stores a callback so code holding Data can trigger the same token upload later.
        Data.updateFirebaseToken = { updateFirebaseToken() }
    }

    private fun updateFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful)
                // The upload runs in a new main-thread scope only when the token fetch succeeded,
                // and any exception it throws is swallowed so a failed upload cannot crash the
                // app.
                MainScope().launch {
                    try {
                        Data.provideAuthenticationDataSource().updateFirebaseToken(task.result)
                    } catch (ignored: Throwable) {
                        // Token update failures are ignored.
                    }
                }
        }
    }
}
