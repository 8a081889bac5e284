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

        // Returns milliseconds per pixel, spreading scrollDuration over the full scroll range of
        // the list's scrolling axis. For example, 1000f over a 5000px range gives 0.2ms per pixel.
        // An empty range falls back to the default speed.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val list = this@smoothSnapToPosition
            val range = if (list.layoutManager?.canScrollHorizontally() == true) list.computeHorizontalScrollRange() else list.computeVerticalScrollRange()
            return if (range > 0) scrollDuration / range else super.calculateSpeedPerPixel(displayMetrics)
        }
    }
    smoothScroller.targetPosition = position
    // Does nothing when no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}
