package com.fenlevel.common.util

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * Handles link taps with a [LinkMovementMethod] without setting it as the
 * view's movement method, so the text itself does not scroll.
 */
class NonScrollableLinksTextView(context: Context, attributeSet: AttributeSet)
    : AppCompatTextView(context, attributeSet) {

    private val linkMovementMethod: LinkMovementMethod

    init {
        this.linkMovementMethod = LinkMovementMethod()
    }

    /**
     * Rebuilt from the current text on every access, so it follows text changes.
     */
    private val textAsSpannable: Spannable
        get() = Spannable.Factory.getInstance().newSpannable(text)

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val link = linkMovementMethod.onTouchEvent(this, textAsSpannable, motionEvent)
        // Short-circuits: when a link handles the event, normal TextView handling is skipped;
        // otherwise it falls back to it.
        return link || super.onTouchEvent(motionEvent)
    }
}
