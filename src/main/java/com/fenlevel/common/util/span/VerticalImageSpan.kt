/*
 * ImageSpan that centres its drawable on the middle of the text's ascent-to-descent band instead
 * of resting it on the baseline. getSize stretches the line metrics to the drawable's height, and
 * draw translates to the matching position.
 */
package com.fenlevel.common.util.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable: Drawable = drawable
        canvas.save()
        val paintFontMetricsInt = paint.fontMetricsInt
        // Offset from the baseline that centres the drawable on the text
        val fontMetricsInt = paintFontMetricsInt.descent - (paintFontMetricsInt.descent - paintFontMetricsInt.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
        // With ascent -40, descent 10 and a drawable 30 high, the offset is 10 - 25 - 15 = -30, so
        // the drawable spans -30 to 0 and is centred on -15 like the text; save and restore keep
        // this translation off later drawing.
        canvas.translate(x, (y + fontMetricsInt).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        val rect: Rect = drawable.bounds
        if (fmi != null) {
            val paintFontMetricsInt = paint.fontMetricsInt
            val fontHeight: Int = paintFontMetricsInt.descent - paintFontMetricsInt.ascent
            // Extend the line metrics around the text centre to fit the drawable
            val spanTop = paintFontMetricsInt.ascent + fontHeight / 2 - (rect.bottom - rect.top) / 2
            // Same example: top and ascent become -30 and bottom and descent 0, replacing the
            // font's values whether the drawable is taller or shorter; the width returned is the
            // drawable's right bound.
            fmi.ascent = spanTop
            fmi.top = spanTop
            val spanBottom = paintFontMetricsInt.ascent + fontHeight / 2 + (rect.bottom - rect.top) / 2
            fmi.descent = spanBottom
            fmi.bottom = spanBottom
        }
        return rect.right
    }

}
