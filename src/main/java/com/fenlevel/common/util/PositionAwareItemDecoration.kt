/*
 * Lets decoration subclasses style an item by its place in the adapter.
 */
package com.fenlevel.common.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base [RecyclerView.ItemDecoration] for [RecyclerView] classes.
 * Allows a client to create customized decoration for each [PositionType].
 */
open class PositionAwareItemDecoration : RecyclerView.ItemDecoration() {
    protected fun getPositionType(parent: RecyclerView, view: View): PositionType {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val childCount = parent.adapter?.itemCount

        return when {
            // Without an adapter every view is treated as MIDDLE.
            childCount == null -> PositionType.MIDDLE
            // Checked before FIRST and LAST, because position 0 of a one-item list would match
            // both of them.
            childCount == 1 && adapterPosition == 0 -> PositionType.ONLY
            adapterPosition == 0 -> PositionType.FIRST
            adapterPosition == childCount - 1 -> PositionType.LAST
            else -> PositionType.MIDDLE
        }
    }
}
