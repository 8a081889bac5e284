/*
 * Plays a save-for-later feedback animation on a MaterialButton's icon. The icon is swapped for a
 * filled bookmark, using the animated vector if it loads and the static filled drawable otherwise,
 * and wrapped in ScalableDrawable. An AnimatorSet then waits the resource-defined fill time, pops
 * the icon up and back, and finally puts an unfilled bookmark back. The button is unclickable for
 * the whole run and becomes clickable again when the set ends or is cancelled.
 */
package com.fenlevel.feature.hybridbasket.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.fenlevel.feature.hybridbasket.R

object SaveForLaterBookmarkAnimator {

    /**
     * Each half of the pop lasts 200 ms, so after the fill delay the bounce takes about 400 ms in
     * all.
     */
    private const val SCALE_UP_DURATION = 200L
    private const val SCALE_BACK_DURATION = 200L
    private const val SCALE_UP_VALUE = 1.35F
    private const val OVERSHOOT_SCALE_UP_TENSION = 3f
    private const val OVERSHOOT_SCALE_BACK_TENSION = 2f

    /**
     * Returns without touching the button if either static bookmark fails to load, because the
     * fallback and restore steps rely on them.
     */
    fun play(button: MaterialButton) {
        val context = button.context
        val fillDelay =
            context.resources.getInteger(R.integer.anim_save_for_later_bookmark_fill_duration)
                .toLong()
        val bookmarkUnfilledDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_save_unfilled_black_11dp)
                ?.mutate() ?: return
        val bookmarkFilledDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_save_filled_black_11dp)
                ?.mutate() ?: return
        val bookmarkAnimatedDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_save_for_later_animated)
                ?.mutate()
                ?.let { it as? AnimatedVectorDrawable }

        // Taps are ignored from here until restore() runs in the listener.
        button.isClickable = false
        val scalableDrawable: ScalableDrawable
        if (bookmarkAnimatedDrawable != null) {
            // use the animated drawable (AVD) which itself will fill itself when started
            scalableDrawable = ScalableDrawable(bookmarkAnimatedDrawable)
            button.icon = scalableDrawable
            bookmarkAnimatedDrawable.start()
        } else {
            // AVD not available, instead we swap bitmap icons to make it look like there is an
            // animation taking place
            scalableDrawable = ScalableDrawable(bookmarkFilledDrawable)
            button.icon = scalableDrawable
        }
        // ObjectAnimator drives the "scale" property through ScalableDrawable's setScale, which
        // invalidates on every frame. Going from 1.0 to 1.35 with overshoot tension 3 briefly
        // passes 1.35 before it settles.
        val scaleUp =
            ObjectAnimator.ofFloat(scalableDrawable, "scale", 1.0F, SCALE_UP_VALUE).apply {
                duration = SCALE_UP_DURATION
                interpolator = OvershootInterpolator(OVERSHOOT_SCALE_UP_TENSION)
            }
        val scaleBack =
            ObjectAnimator.ofFloat(scalableDrawable, "scale", SCALE_UP_VALUE, 1.0F).apply {
                duration = SCALE_BACK_DURATION
                interpolator = OvershootInterpolator(OVERSHOOT_SCALE_BACK_TENSION)
            }
        val fullAnimation = AnimatorSet().apply {
            // Only the first animator carries the delay, so the pop starts once the bookmark has
            // had time to fill, and scaleBack follows it directly.
            scaleUp.startDelay = fillDelay
            playSequentially(scaleUp, scaleBack)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    restore()
                }

                override fun onAnimationCancel(animation: Animator) {
                    restore()
                }

                // A fresh ScalableDrawable at scale 1 wraps the unfilled bookmark, so the enlarged
                // wrapper used during the animation is replaced.
                private fun restore() {
                    // Put the unfilled bookmark back and re-enable the button
                    val resetDrawable = ScalableDrawable(bookmarkUnfilledDrawable)
                    button.icon = resetDrawable
                    button.isClickable = true
                }
            })
        }
        fullAnimation.start()
    }
}
