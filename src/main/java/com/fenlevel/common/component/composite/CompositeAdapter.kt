/*
 * Adapts an array of CompositeItem into a list of identical cards, each showing an image loaded
 * with Glide, a background colour, a title, a subtitle and a click that navigates to the item's
 * link. Assigning items rebinds every row. onCreateViewHolder inflates one binding per holder.
 * onViewRecycled cancels the holder's image load so a reused view does not receive a stale image.
 */
package com.fenlevel.common.component.composite

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemCompositeBinding
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.CompositeItem

internal class CompositeAdapter : RecyclerView.Adapter<CompositeAdapter.ViewHolder>() {
    /**
     * Only assigning a new array triggers the full refresh; changing elements of the current array
     * in place does not notify the list.
     */
    var items: Array<CompositeItem> = arrayOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * Returns the layout resource id as the single view type, so every row uses the same kind of
     * holder.
     */
    override fun getItemViewType(position: Int) = R.layout.component_item_composite

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips positions outside the array; for an empty array the indices are 0..-1, so every
        // position returns early.
        if (position < items.indices.first || position > items.indices.last) {
            return
        }

        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ComponentItemCompositeBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
    }

    class ViewHolder(private val binding: ComponentItemCompositeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CompositeItem) {
            Glide.with(binding.root)
                .load(item.image.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)

            binding.image.setBackgroundColor(
                ColorUtils.parseColorSafely(
                    binding.root.context,
                    item.backgroundColor,
                    android.R.color.transparent
                )
            )

            binding.image.contentDescription = item.image.altText

            binding.textTitle.text = item.title
            binding.textSubTitle.text = item.subTitle

            // The listener captures this item, so each rebind replaces it with the new item's
            // link.
            binding.root.setOnClickListener {
                binding.findNavController().safeNavigate(item.link)
            }
        }

        fun recycle() {
            Glide.with(binding.root)
                .clear(binding.image)
        }
    }
}
