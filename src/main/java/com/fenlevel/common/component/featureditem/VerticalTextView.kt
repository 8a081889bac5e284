/*
 * Draws its text turned a quarter turn by swapping axes. onMeasure measures the text as if
 * horizontal, then uses the text height for the view width and the text length for its height.
 * onDraw lays the text along a vertical path from bottom to top, so onMeasure must have filled the
 * shared bounds first. requestLayoutAndInvalidate forces both passes after the text changes.
 */
package com.fenlevel.common.component.featureditem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet

import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that draws its text rotated, reading from bottom to top.
 */
internal class VerticalTextView : AppCompatTextView {

    /**
     * Filled in onMeasure and read by onDraw and both measure helpers.
     */
    val horiztonalTextBounds = Rect()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        val path = Path()
        // Places the baseline so that the rotated glyphs, which extend to the left of the path,
        // are centred. For example, a width of 40 and a text height of 20 give x = 30, so the
        // glyphs span 10 to 30.
        val x = ((width + horiztonalTextBounds.height()) shr 1).toFloat()

        path.moveTo(x, height.toFloat())
        path.lineTo(x, 0f)

        paint.color = currentTextColor
        canvas.drawTextOnPath(text.toString(), path, 0f, 0f, paint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.getTextBounds(text.toString(), 0, text.length, horiztonalTextBounds)

        setMeasuredDimension(measureWidth(widthMeasureSpec), measuredHeight(heightMeasureSpec))
    }

    /**
     * The rotated view is as wide as the text is tall, plus top and bottom padding. For example, a
     * text height of 20 with 4 + 4 padding gives 28, clamped to 24 under AT_MOST 24. EXACTLY
     * always returns the spec size.
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize
        }

        val result = horiztonalTextBounds.height() + paddingTop + paddingBottom

        if (specMode == MeasureSpec.AT_MOST) {
            return minOf(result, specSize)
        }

        return result
    }

    /**
     * The height is the text's horizontal extent (left offset plus width) plus start and end
     * padding, clamped the same way as the width.
     */
    private fun measuredHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize
        }

        val result = horiztonalTextBounds.left + horiztonalTextBounds.width() + paddingStart + paddingEnd

        if (specMode == MeasureSpec.AT_MOST) {
            return minOf(result, specSize)
        }

        return result
    }

    /**
     * Requesting layout re-runs onMeasure to refresh the bounds for new text, and invalidating
     * then redraws at the new size.
     */
    @MainThread
    fun requestLayoutAndInvalidate() {
        requestLayout()
        invalidate()
    }
}
