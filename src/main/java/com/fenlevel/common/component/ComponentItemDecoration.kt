/*
 * Sets vertical spacing around RecyclerView items from each item's adapter view type. A first item
 * of type 1003 or 1026 gets none, type 1012 gets MARGIN only below, and every other item gets
 * MARGIN above and below.
 */
package com.fenlevel.common.component

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.dpToPx

class ComponentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // This is null when no adapter is attached, which matches no typed case and falls to the
        // else branch.
        val itemViewType = parent.adapter?.getItemViewType(itemPosition)

        when {
            // No margins for the first item when it has view type 1003 or 1026.
            itemPosition == 0 && itemViewType == 1003 -> {
                outRect.top = view.context.dpToPx(0)
                outRect.bottom = view.context.dpToPx(0)
            }

            // This holds at any position, including position 0.
            itemViewType == 1012 -> {
                outRect.top = view.context.dpToPx(0)
                outRect.bottom = view.context.dpToPx(MARGIN)
            }

            itemPosition == 0 && itemViewType == 1026 -> {
                outRect.top = view.context.dpToPx(0)
                outRect.bottom = view.context.dpToPx(0)
            }

            else -> {
                outRect.top = view.context.dpToPx(MARGIN)
                outRect.bottom = view.context.dpToPx(MARGIN)
            }
        }
    }

    companion object {
        /**
         * This is in dp and is converted through dpToPx with the item view's context.
         */
        private const val MARGIN = 8
    }
}
