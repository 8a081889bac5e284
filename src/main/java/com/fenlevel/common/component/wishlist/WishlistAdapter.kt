/*
 * Feeds a grid RecyclerView with wishlist cells, and each cell is bound through GridViewHolder in
 * WISH_LIST display mode. Setting items rebinds the whole grid. The count is padded, so positions
 * past the end of items are bound with a null item. The span size lookup passed in must be the one
 * installed on the grid's layout manager, so each cell is told the same span the layout gives it.
 */
package com.fenlevel.common.component.wishlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R
import com.fenlevel.common.component.standard.GridViewHolder
import com.fenlevel.common.databinding.ComponentItemStandardGridBinding
import com.fenlevel.shared.model.StandardComponent
import com.fenlevel.shared.model.StandardItem
import kotlin.math.max

class WishlistAdapter(
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: Array<StandardItem> = emptyArray()             // list of items to display
        set(value) {
            field = value
            // Full refresh with no diffing, so the padded empty cells are rebound too; going from
            // 8 items to 3 shrinks the count from 8 to 6.
            notifyDataSetChanged()
        }

    // always shows at least 6 cells; positions without an item are bound with null
    override fun getItemCount(): Int = max(items.size, 6)

    override fun getItemViewType(position: Int): Int {
        return R.layout.component_item_standard_grid
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spanSize = spanSizeLookup.getSpanSize(position)
        (holder as GridViewHolder).bind(items.getOrNull(position), StandardComponent.DisplayType.WISH_LIST, spanSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = ComponentItemStandardGridBinding.inflate(layoutInflater, parent, false)
        return GridViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as GridViewHolder).recycle()
    }

}
