/*
 * Builds RecyclerView item decorations that give every item a large-margin left and top inset, and
 * a matching right inset only at the end of the list. The plain decorator treats only the last
 * adapter position as the end. The grid decorator also gives the second-last position a right
 * inset when it and the last item each span one column and it sits at span index 0. The dimension
 * is read from the captured context on each offset call.
 */
package com.fenlevel.common.component.standard

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R

class StandardViewHelper {

    fun getItemDecorator(context: Context): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            /**
             * Despite the name, this is true only for the final adapter position, not for the end
             * of each row; it is false when no adapter is attached.
             */
            private fun isLastItemInRow(parent: RecyclerView, view: View): Boolean =
                parent.adapter?.let { adapter ->
                    parent.getChildAdapterPosition(view) + 1 == adapter.itemCount
                } ?: false

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = context.resources.getDimension(R.dimen.item_margin_large).toInt()
                outRect.top = context.resources.getDimension(R.dimen.item_margin_large).toInt()

                if (isLastItemInRow(parent, view)) {
                    outRect.right = context.resources.getDimension(R.dimen.item_margin_large).toInt()
                }
            }
        }
    }

    fun getGridItemDecorator(context: Context): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            /**
             * Without a GridLayoutManager the span index falls back to 0.
             */
            private fun getItemSpanIndex(parent: RecyclerView, view: View) = (parent.layoutManager as? GridLayoutManager)?.let { layoutManager ->
                layoutManager.spanSizeLookup.getSpanIndex(parent.getChildAdapterPosition(view), layoutManager.spanCount)
            } ?: 0

            /**
             * Without a GridLayoutManager every item counts as spanning one column.
             */
            private fun getItemSpanSize(parent: RecyclerView, pos: Int) = (parent.layoutManager as? GridLayoutManager)?.let { layoutManager ->
                layoutManager.spanSizeLookup.getSpanSize(pos)
            } ?: 1

            private fun getSpanOfItem(parent: RecyclerView, view: View) = getItemSpanSize(parent, parent.getChildAdapterPosition(view))

            /**
             * With no adapter, the count falls back to 1, so position 0 is queried.
             */
            private fun getSpanOfLastItem(parent: RecyclerView) = getItemSpanSize(parent, (parent.adapter?.itemCount ?: 1) - 1)

            private fun isLastItemInRow(parent: RecyclerView, view: View): Boolean =
                parent.adapter?.let { adapter ->
                    parent.getChildAdapterPosition(view) + 1 == adapter.itemCount
                } ?: false

            private fun isSecondLastItemInRow(parent: RecyclerView, view: View): Boolean =
                parent.getChildAdapterPosition(view) + 2 == (parent.adapter?.itemCount ?: 0)

            /**
             * With 5 items where positions 3 and 4 each span 1 and position 3 has span index 0,
             * both position 3 and position 4 get a right inset; if position 4 spanned 2 columns,
             * only position 4 would.
             */
            private fun isEndOfGrid(parent: RecyclerView, view: View): Boolean {
                return if (isLastItemInRow(parent, view)) {
                    // Always at end of grid if last item
                    true
                } else {
                    isSecondLastItemInRow(parent, view) &&
                        getSpanOfItem(parent, view) == 1 &&
                        getSpanOfLastItem(parent) == 1 &&
                        getItemSpanIndex(parent, view) == 0
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The dimension is converted to pixels and truncated to an int for each side it
                // sets.
                outRect.left = context.resources.getDimension(R.dimen.item_margin_large).toInt()
                outRect.top = context.resources.getDimension(R.dimen.item_margin_large).toInt()

                if (isEndOfGrid(parent, view)) {
                    outRect.right = context.resources.getDimension(R.dimen.item_margin_large).toInt()
                }
            }
        }
    }
}
