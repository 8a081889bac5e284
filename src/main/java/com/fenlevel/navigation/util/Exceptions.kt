/*
 * Logs a throwable under the receiver's simple class name and records it with Crashlytics. Any and
 * KClass receivers route to the Class version, and any error while reporting is swallowed.
 */
package com.fenlevel.navigation.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass

fun Any.trackException(t: Throwable) = this::class.trackException(t)
fun KClass<out Any>.trackException(t: Throwable) = this.java.trackException(t)
fun Class<out Any>.trackException(t: Throwable) {
    try {
        Log.e(simpleName, "Caught exception", t)
        FirebaseCrashlytics.getInstance().recordException(t)
    } catch (e: Throwable) {}
}
