/*
 * Follows the item a SnapHelper would snap to while the list scrolls and tells a listener each
 * time that position changes, including changes to or from NO_POSITION.
 */
package com.fenlevel.common.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Starting at NO_POSITION makes the first scroll that finds a snap view report it.
     */
    private var snapPosition: Int = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val newSnapPosition = snapHelper.getSnapPosition(recyclerView)
        if (snapPosition != newSnapPosition) {
            onSnapPositionChangeListener?.onSnapPositionChange(newSnapPosition)
            snapPosition = newSnapPosition
        }
    }
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // A missing layout manager or snap view yields NO_POSITION.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
