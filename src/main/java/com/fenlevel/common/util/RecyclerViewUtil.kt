/*
 * Adapter and RecyclerView helpers: find the first position holding a given view type, and test
 * whether a position lies in a linear layout's visible range.
 */
package com.fenlevel.common.util

import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Linear scan that compares the id with getItemViewType, so the adapter must use such ids as view
 * types; returns -1 when none matches.
 */
fun RecyclerView.Adapter<*>.findFirstAdapterPositionOfType(@IdRes viewHolderId: Int): Int {
    for (i in 0 until itemCount) {
        val viewHolderType = getItemViewType(i)
        if (viewHolderType == viewHolderId) return i
    }

    return -1
}

fun RecyclerView.isAdapterPositionVisible(adapterPosition: Int): Boolean {
    // Any other layout manager, or none, throws.
    if (layoutManager !is LinearLayoutManager) throw java.lang.IllegalArgumentException(
        "isAdapterPositionVisible only supports RecyclerView's with a LinearLayoutManager")

    val linearLayoutManager = layoutManager as LinearLayoutManager
    val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()

    // With no visible items both bounds are NO_POSITION (-1), so only -1 would match.
    if (adapterPosition in firstVisiblePosition..lastVisiblePosition) return true
    return false
}
