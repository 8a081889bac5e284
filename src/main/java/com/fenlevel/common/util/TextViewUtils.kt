/*
 * Extension helpers that set text color, compound drawable tint and underline on a TextView,
 * resolving color resources against the view's context.
 */
package com.fenlevel.common.util

import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.content.res.ColorStateList
import android.graphics.Paint

/**
 * Wraps one color in a ColorStateList, so the same tint applies in every drawable state.
 */
fun TextView.setDrawableTint(@ColorInt color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/**
 * ContextCompat resolves the resource through the view's context and theme before delegating to
 * setDrawableTint.
 */
fun TextView.setDrawableTintResource(@ColorRes color: Int) {
    setDrawableTint(ContextCompat.getColor(context, color))
}

fun TextView.setTextColorResource(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun TextView.setTextUnderlineForBrand() {
    if (TextHelper().isTextUnderlinedForBrand()) {
        // Adds the underline flag, keeping any other paint flags on the view.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
