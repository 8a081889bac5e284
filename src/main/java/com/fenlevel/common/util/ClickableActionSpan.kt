/*
 * Span that runs the supplied action with the clicked view's context and draws its text in fake
 * bold without an underline.
 */
package com.fenlevel.common.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableActionSpan(private val action: (context: Context) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        action(widget.context)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isFakeBoldText = true
        ds.isUnderlineText = false
    }
}
