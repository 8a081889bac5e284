/*
 * Tints an ImageView with a single-color ColorStateList, so every state shows that color; the
 * resource variant resolves the color from the view's context first.
 */
package com.fenlevel.common.util

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

fun ImageView.setTint(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

fun ImageView.setTintResource(@ColorRes colorResource: Int) {
    setTint(ContextCompat.getColor(context, colorResource))
}
