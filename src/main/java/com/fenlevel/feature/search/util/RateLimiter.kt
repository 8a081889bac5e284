package com.fenlevel.feature.search.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.fenlevel.common.listeners.BlockListener

/**
 * Throttles and debounces calls to a target action.
 *
 * @param[throttleMinimumMs] the minimum period (in milliseconds) between successive calls to the
 * target action.
 * @param[debounceMinimumMs] the delay (in milliseconds) applied while submissions arrive less than
 * this period apart.
 * @param[debounceMaximumMs] the period (in milliseconds) since the last call to the target action
 * after which submissions are no longer debounced.
 */
class RateLimiter(
    private val throttleMinimumMs: Long,
    private val debounceMinimumMs: Long,
    private val debounceMaximumMs: Long,
) {
    /**
     * Must be built on a thread with a Looper, or this throws. Delayed resubmissions run on that
     * thread.
     */
    private val finalisationHandler = Handler(Looper.myLooper()!!)

    private var lastSubmit: Long? = null
    private var lastTransmit: Long? = null

    fun submit(action: BlockListener) {
        val now = SystemClock.uptimeMillis()
        val lastSubmit = lastSubmit
        val lastTransmit = lastTransmit

        // Any pending resubmission is dropped, so only the latest action can run.
        finalisationHandler.removeCallbacksAndMessages(null)

        if (lastSubmit == null || lastTransmit == null) {
            // First submission.
            this.lastSubmit = now
            this.lastTransmit = now

            action()

            return
        }

        val timeSinceLastTransmit = now - lastTransmit

        if (timeSinceLastTransmit < throttleMinimumMs) {
            // Triggered too soon since the last transmission. Reset the pending timer so that it
            // fires once the throttle period has passed.
            this.lastSubmit = now

            // With throttle 500 and a transmit 200ms ago, the retry runs in 300ms. It re-enters
            // submit, so it can still be debounced.
            finalisationHandler.postDelayed(
                { submit(action) },
                throttleMinimumMs - timeSinceLastTransmit,
            )

            return
        }

        val timeSinceLastSubmit = now - lastSubmit

        if (timeSinceLastTransmit < debounceMaximumMs && timeSinceLastSubmit < debounceMinimumMs) {
            // Submissions are arriving in quick succession. Reset the pending timer with the
            // debounce delay.
            this.lastSubmit = now

            // When this fires, lastSubmit is debounceMinimumMs old, so the debounce check passes
            // unless the throttle or a newer submission intervenes.
            finalisationHandler.postDelayed(
                { submit(action) },
                debounceMinimumMs,
            )

            return
        }

        // None of the rate-limiting conditions have been met; transmit the new value.
        this.lastSubmit = now
        this.lastTransmit = now

        action()
    }
}
