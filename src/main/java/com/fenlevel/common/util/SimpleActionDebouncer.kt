package com.fenlevel.common.util

import android.os.Handler
import android.os.Looper

/**
 * Submit actions for execution with a delay in milliseconds.
 *
 * If further submissions are called before execution, the previous
 * submission is cancelled.
 */
class SimpleActionDebouncer(private val debounceDelayMs: Long) {
    /**
     * Bound to the creating thread's looper; the !! throws on a thread without one.
     */
    private val scheduledActionHandler = Handler(Looper.myLooper()!!)

    fun cancel() {
        // Null token clears every pending action posted here.
        scheduledActionHandler.removeCallbacksAndMessages(null)
    }

    fun cancelAndSubmit(action: () -> Unit) {
        cancel()

        scheduledActionHandler.postDelayed(
            { action() },
            debounceDelayMs
        )
    }
}
