/*
 * Wraps a drawable and draws it scaled about the centre of its bounds, by a factor that the
 * bookmark animator changes frame by frame through the scale property.
 */
package com.fenlevel.feature.hybridbasket.util

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class ScalableDrawable(
    drawable: Drawable
) : DrawableWrapper(drawable.mutate()) {

    /**
     * Setting the value invalidates, so each change is redrawn; a value of 1 draws at normal size.
     */
    var scale = 1F
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        // With empty bounds there is no centre to scale around, so the wrapped drawable is drawn
        // as is.
        if (bounds.isEmpty) {
            super.draw(canvas)
            return
        }
        val scaleFactor = scale
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        // restoreToCount in finally undoes the scale even if the wrapped draw throws, leaving the
        // canvas as the caller gave it.
        val count = canvas.save()
        canvas.scale(scaleFactor, scaleFactor, centerX, centerY)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }
}
