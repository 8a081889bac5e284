/*
 * Draws an image span vertically centred on the surrounding text instead of resting on the
 * baseline. getSize stretches the line's metrics to fit the image, and draw positions the image to
 * match.
 */
package com.fenlevel.common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // The text's vertical centre is y + descent - fontHeight/2, and the image's top goes half
        // its height above that centre.
        val transY: Int =
            y + fm.descent - (fm.descent - fm.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fontMetricsInt != null) {
            val fm = paint.fontMetricsInt
            val fontHeight = fm.descent - fm.ascent
            val drHeight = rect.bottom - rect.top
            // With ascent -16, descent 4 and a 38px image, centreY is -6, so ascent and top become
            // -25 and bottom and descent become 13.
            val centerY = fm.ascent + fontHeight / 2
            fontMetricsInt.ascent = centerY - drHeight / 2
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = centerY + drHeight / 2
            fontMetricsInt.descent = fontMetricsInt.bottom
        }
        // The width is taken as the right edge, which matches only when bounds start at 0, as
        // LoyaltySpanHelper sets them.
        return rect.right
    }
}
