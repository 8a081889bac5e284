/*
 * Open base span that does nothing on click and underlines its text only when the TextHelper brand
 * check returns true.
 */
package com.fenlevel.common.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class BrandAwareUnderlinedClickableSpan : ClickableSpan() {
    private val textHelper = TextHelper()

    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = textHelper.isTextUnderlinedForBrand()
    }
}
