/*
 * Open wrapper over FirebaseAnalytics whose members can be overridden; logEvent fills a fresh
 * ParametersBuilder from the optional block and sends an empty parameter bundle when the block is
 * null.
 */
package com.fenlevel.common.util

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

@OpenForTesting
open class FirebaseAnalyticsWrapper(
    private val firebaseAnalytics: FirebaseAnalytics,
) {
    open fun logEvent(
        name: String,
        block: ((ParametersBuilder) -> Unit)?,
    ) {
        val params = ParametersBuilder()
        block?.invoke(params)
        firebaseAnalytics.logEvent(name, params.bundle)
    }

    open fun setUserProperty(
        name: String,
        value: String?,
    ) {
        return firebaseAnalytics.setUserProperty(name, value)
    }
}
