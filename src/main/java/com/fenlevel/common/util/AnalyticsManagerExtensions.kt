/*
 * Extension helpers that reach the shared AnalyticsManager from a Fragment or Activity and report
 * screen views, passing the caller's simple class name with each report.
 */
@file:JvmName("AnalyticsManagerKt")

package com.fenlevel.common.util

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.fenlevel.common.R

fun Fragment.getAnalyticsManager(): AnalyticsManager {
    return AnalyticsManager.getInstance(requireContext())
}

fun Fragment.trackScreen(screen: String) {
    val className = this::class.java.simpleName
    getAnalyticsManager().trackScreen(screen, className)
}

fun Activity.getAnalyticsManager(): AnalyticsManager {
    return AnalyticsManager.getInstance(this)
}

fun Fragment.trackScreen(@IdRes destinationId: Int) {
    // Two destination ids map to fixed screen names; any other id goes to trackPage as the raw id.
    when (destinationId) {
        R.id.childGiftingRecipientFragment ->
            trackScreen("my_plus")
        R.id.accountFragment ->
            trackScreen("account")
        else -> {
            val className = this::class.java.simpleName
            getAnalyticsManager().trackPage(destinationId, className)
        }
    }
}
