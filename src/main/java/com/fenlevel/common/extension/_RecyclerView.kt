package com.fenlevel.common.extension

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START, scrollDuration: Float = 1000f) {
    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this.context) {
        // The same snap mode applies on both axes, so one helper serves vertical and horizontal
        // lists.
        override fun getVerticalSnapPreference(): Int = snapMode

        override fun getHorizontalSnapPreference(): Int = snapMode

        // Returns milliseconds per pixel, spreading scrollDuration over the full vertical scroll
        // range. For example, 1000f over a 5000px range gives 0.2ms per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return scrollDuration / this@smoothSnapToPosition.computeVerticalScrollRange()
        }
    }
    smoothScroller.targetPosition = position
    // Does nothing when no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}
