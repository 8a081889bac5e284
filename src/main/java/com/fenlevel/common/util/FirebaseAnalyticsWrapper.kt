package com.fenlevel.common.util

import com.google.firebase.analytics.FirebaseAnalytics
import h8.a_2

/**
 * The class is open so tests can substitute it.
 */
@OpenForTesting
open class FirebaseAnalyticsWrapper(
    private val firebaseAnalytics: FirebaseAnalytics,
) {
    open fun logEvent(
        name: String,
        block: ((a_2) -> Unit)?,
    ) {
        // A fresh parameter object is built for each call. With a null block it is logged
        // unmodified.
        val params = a_2()
        block?.invoke(params)
        firebaseAnalytics.logEvent(name, params.a())
    }

    open fun setUserProperty(
        name: String,
        value: String?,
    ) {
        return firebaseAnalytics.setUserProperty(name, value)
    }
}
