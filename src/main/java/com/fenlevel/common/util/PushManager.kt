/*
 * Handles the notification permission that runtime grants cover from API 33 (TIRAMISU). Below that
 * level the callback runs at once and no primer is shown. From API 33 up, a granted permission
 * runs the callback and any other state launches the system request. The primer checks report
 * whether the permission is currently denied and whether the system advises against showing a
 * rationale.
 */
package com.fenlevel.common.util

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
import androidx.core.content.ContextCompat.checkSelfPermission

object PushManager {

    fun registerForPushIfRequired(context: Context, requestPermissionLauncher: ActivityResultLauncher<String>, permissionAlreadyGrantedCallback: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> {
                    permissionAlreadyGrantedCallback.invoke()
                }
                else -> {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
            }
        } else {
            // Older releases have no runtime grant for notifications.
            permissionAlreadyGrantedCallback.invoke()
        }
    }

    fun shouldShowPushPrimer(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED -> {
                    true
                }
                else -> {
                    false
                }
            }
        } else {
            // Show upsell only for 33+
            false
        }
    }

    fun shouldShowSettingsPrimer(activity: Activity): Boolean {
        // Also true before the first request, since no rationale is advised then; unlike the other
        // checks, this one does not test the SDK level.
        return !shouldShowRequestPermissionRationale(activity, POST_NOTIFICATIONS)
    }
}
