/*
 * Displays a list of link entries in a RecyclerView, giving every row the same style, which is
 * fixed when the adapter is created. Assigning a new items array redraws the whole list, and a row
 * that is recycled stops its image load.
 */
package com.fenlevel.common.component.linkcarousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.databinding.ComponentItemLinkCarouselBinding
import com.fenlevel.shared.model.LinkCarouselItem
import com.fenlevel.shared.model.LinkCarouselItemStyle

internal class LinkCarouselAdapter(
    private val itemStyle: LinkCarouselItemStyle,
) : RecyclerView.Adapter<LinkCarouselItemViewHolder>() {

    /**
     * The setter swaps in the whole array and reports every row as changed. There is no diffing,
     * so even reassigning the same array rebinds every visible row.
     */
    var items: Array<LinkCarouselItem> = emptyArray()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LinkCarouselItemViewHolder, position: Int) {
        // If a position is outside the current array, the holder is left as it is instead of
        // throwing.
        if (position in items.indices) {
            holder.bind(items[position], itemStyle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkCarouselItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is not attached here because RecyclerView attaches row views itself.
        val binding = ComponentItemLinkCarouselBinding.inflate(inflater, parent, false)
        return LinkCarouselItemViewHolder(binding)
    }

    override fun onViewRecycled(holder: LinkCarouselItemViewHolder) {
        holder.recycle()
    }
}
