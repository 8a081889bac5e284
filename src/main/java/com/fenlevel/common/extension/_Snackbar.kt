/*
 * Helpers that build and show Material snackbars from a View, plus one that styles an action on a
 * possibly null snackbar.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.R

fun Snackbar?.setActionWithColors(
    @StringRes textId: Int,
    context: Context,
    actionTextColor: Int = context.getColor(R.color.colorPrimary),
    backgroundColor: Int = context.getColor(R.color.white),
    listener: View.OnClickListener
): Snackbar? {

    // With a null receiver each call is skipped and null is returned.
    this?.setAction(textId, listener)
    this?.setActionTextColor(actionTextColor)
    this?.setBackgroundTint(backgroundColor)

    return this
}

fun View.showSnackbar(text: CharSequence, duration: Int) {
    snackbar(text, duration).show()
}

fun View.showSnackbar(text: Int, duration: Int) {
    snackbar(text, duration).show()
}

/**
 * Returns without showing, so callers can add an action or colours first.
 */
fun View.snackbar(@StringRes resId: Int, duration: Int): Snackbar {
    return Snackbar.make(this, resId, duration)
}

fun View.snackbar(text: CharSequence, duration: Int): Snackbar {
    return Snackbar.make(this, text, duration)
}
