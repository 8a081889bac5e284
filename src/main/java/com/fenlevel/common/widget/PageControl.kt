/*
 * Shows a row of dot indicators in the given LinearLayout and marks one of them as selected. Call
 * setup first to rebuild the row, then set currentIndex to move the selected state between the
 * existing dots without rebuilding them.
 */
package com.fenlevel.common.widget

import android.widget.LinearLayout

import com.google.android.material.imageview.ShapeableImageView
import com.fenlevel.common.R
import com.fenlevel.common.extension.dpToPx

import kotlin.properties.Delegates

class PageControl(val layout: LinearLayout) {

    /**
     * Only the old and new children are touched. getChildAt returns null for an index outside the
     * row, so an index set before setup or past the count changes nothing.
     */
    var currentIndex by Delegates.observable(0) { _, old, new ->
        layout.getChildAt(old)?.isSelected = false
        layout.getChildAt(new)?.isSelected = true
    }

    fun setup(count: Int) {
        layout.removeAllViews()

        repeat(count) {
            layout.addView(
                ShapeableImageView(layout.context)
                    .apply {
                        layoutParams = LinearLayout.LayoutParams(
                            context.dpToPx(8),
                            context.dpToPx(8)
                        )
                            .apply {
                                // Every dot except the last gets a trailing gap, so five dots get
                                // four 8dp gaps.
                                marginEnd = if (it < count - 1) context.dpToPx(8) else 0
                            }
                        setImageResource(R.drawable.dot)
                        // Keeps the current selection when the row is rebuilt with a new count.
                        isSelected = it == currentIndex

                        shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCornerSizes(context.dpToPx(4).toFloat()).build()
                    }
            )
        }
    }
}
