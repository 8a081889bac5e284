/*
 * Extensions that replace every literal occurrence of a key in a SpannableStringBuilder with one
 * space carrying a VerticalImageSpan of a drawable at a given pixel height. The resource overload
 * loads the drawable, throwing if it comes back null, and hands it to the Drawable overload.
 */
package com.fenlevel.common.util.span

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun SpannableStringBuilder.replaceWithDrawable(context: Context, key: String, @DrawableRes drawableRes: Int, height: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!

    replaceWithDrawable(key, drawable, height)
}

fun SpannableStringBuilder.replaceWithDrawable(key: String, drawable: Drawable, height: Int) {
    if (contains(key)) {
        // Width keeps the aspect ratio: a 40x20 drawable at height 30 becomes 60 wide, and every
        // span shares this one bounded drawable.
        drawable.setBounds(0, 0, (drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat() * height).toInt(), height)

        val regex = Regex.fromLiteral(key)
        var range = regex.find(this)?.range
        while (range != null) {
            replace(range.first, range.last + 1, " ")
            setSpan(VerticalImageSpan(drawable), range.first, (range.first + 1), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // The text has changed, so search again from the start
            range = regex.find(this)?.range
        }
    }
}
