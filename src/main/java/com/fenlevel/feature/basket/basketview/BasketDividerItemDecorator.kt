/*
 * Draws a divider under each basket item except the final one, using the adapter's decoration
 * style to pick rows. The dividers are inset from both edges.
 */
package com.fenlevel.feature.basket.basketview

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.dpToPx

class BasketDividerItemDecorator(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    companion object {
        private const val DIVIDER_MARGIN_DP = 16
        private const val DIVIDER_START_PERCENTAGE = 0.2
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // This cast assumes the list's adapter is always a BasketAdapter; any other adapter makes
        // the cast throw.
        val adapter = parent.adapter as BasketAdapter

        val margin = parent.context.dpToPx(DIVIDER_MARGIN_DP)
        // Worked example: if the width is 1080 px and the margin converts to 42 px, the line runs
        // from 216 + 42 = 258 to 1080 - 42 = 1038.
        val start = (parent.width * DIVIDER_START_PERCENTAGE).toInt() + margin
        val end = parent.width - margin

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only DECORATION_EARLY_BASKET_ITEM gets a line, so the last basket item, the header
            // rows and the featured row are left bare.
            if (adapter.getDecorationStyle(parent.getChildAdapterPosition(child)) == BasketAdapter.DECORATION_EARLY_BASKET_ITEM) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val bottom = child.bottom + params.bottomMargin
                // With a null divider the height counts as 0 and nothing is drawn, because both
                // setBounds and draw are skipped by the safe call.
                val dividerBottom = (divider?.intrinsicHeight ?: 0) + bottom
                divider?.setBounds(start, bottom, end, dividerBottom)
                divider?.draw(canvas)
            }
        }
    }
}
