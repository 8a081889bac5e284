package com.fenlevel.common.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2

class SnapOnScrollListener(
    private val snapHelper: x_2,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at NO_POSITION, so the first computed snap position is reported unless it is
     * NO_POSITION too.
     */
    private var snapPosition: Int = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val newSnapPosition = getSnapPosition(snapHelper, recyclerView)
        // Reports only changes, not every scroll frame.
        if (snapPosition != newSnapPosition) {
            onSnapPositionChangeListener?.onSnapPositionChange(newSnapPosition)
            snapPosition = newSnapPosition
        }
    }
}
