/*
 * Sizes a dialog's window to a percentage of the screen width and keeps its height wrapped to its
 * content.
 */
package com.fenlevel.common.extension

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    // The metrics come from the system display rather than the fragment's context. For example, 80
    // on a 1080px-wide screen gives 864px. Nothing happens when there is no dialog or window.
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth = rect.width() * percent
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
