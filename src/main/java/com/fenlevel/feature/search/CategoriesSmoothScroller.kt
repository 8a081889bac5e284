/*
 * Smooth-scrolls horizontally so the target item lands aligned with the list's start edge.
 */
package com.fenlevel.feature.search

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class CategoriesSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference() = SNAP_TO_START
}
