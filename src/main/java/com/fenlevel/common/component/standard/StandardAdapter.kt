/*
 * Binds an array of StandardItem into a RecyclerView and picks a list-card or grid-card layout
 * from the display type given at construction. Assigning items or the padding flag rebinds every
 * row. When padding is on, the count rises to at least 6, and positions past the array's end bind
 * a null item, which the holders treat as an empty slot. Grid holders also get the span size that
 * the shared SpanSizeLookup gives for their position. Recycled holders are handed back so they can
 * release image work.
 */
package com.fenlevel.common.component.standard

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemStandardBinding
import com.fenlevel.common.databinding.ComponentItemStandardGridBinding
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.StandardComponent
import com.fenlevel.shared.model.StandardItem

/**
 * displayType is fixed for the adapter's life, so every row has the same view type, and
 * spanSizeLookup is read only when binding grid holders.
 */
internal class StandardAdapter(private val displayType: StandardComponent.DisplayType, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new array is signalled, through a full notifyDataSetChanged with no
     * diffing, so changing elements in place will not refresh the list.
     */
    var items: Array<StandardItem> = arrayOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // When padding, show at least 6 items so placeholders fill the list
        return if (shouldPadListWithPlaceholders) {
            // With 2 items and padding on, the count is max(2, 6) = 6 and positions 2 to 5 bind
            // null; with 9 items it stays 9.
            maxOf(items.size, 6)
        } else {
            items.size
        }
    }

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder matches against;
     * position is ignored, and the exhaustive when maps every display type to one of the two
     * layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (displayType) {
            StandardComponent.DisplayType.FULL,
            StandardComponent.DisplayType.HALF,
            StandardComponent.DisplayType.THIRD -> R.layout.component_item_standard

            StandardComponent.DisplayType.SMALL_GRID,
            StandardComponent.DisplayType.MIXED_GRID,
            StandardComponent.DisplayType.QUARTER,
            StandardComponent.DisplayType.WISH_LIST -> R.layout.component_item_standard_grid
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StandardViewHolder) {
            // getOrNull yields null for padded positions beyond the array, and these bind as empty
            // placeholder cards.
            val item = items.getOrNull(position)
            holder.bind(item, displayType)
        } else if (holder is GridViewHolder) {
            val item = items.getOrNull(position)
            // The span size for this position comes from the same lookup the grid layout uses, so
            // a cell can size itself to its columns.
            holder.bind(item, displayType, spanSizeLookup.getSpanSize(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two layout ids returned by getItemViewType throws.
        return when (viewType) {
            R.layout.component_item_standard -> StandardViewHolder(ComponentItemStandardBinding.inflate(inflater, parent, false))
            R.layout.component_item_standard_grid -> GridViewHolder(ComponentItemStandardGridBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    /**
     * Holders are told when they go off screen so a reused image view does not get a late load
     * from its previous item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is GridViewHolder) {
            holder.recycle()
        } else if (holder is StandardViewHolder) {
            holder.recycle()
        }
    }

    /**
     * Toggling this changes getItemCount, so it needs a full rebind; turning it off drops the
     * trailing placeholder rows.
     */
    var shouldPadListWithPlaceholders: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class StandardViewHolder(private val binding: ComponentItemStandardBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun allStringsAreNull(item: StandardItem?): Boolean {
            // Also true for a null item, because every safe call then yields null; contributors is
            // checked only for emptiness, not for blank names.
            return item?.title.isNullOrBlank() && item?.sellingPriceFormatted.isNullOrBlank() && item?.rrpFormatted.isNullOrBlank() && item?.contributors.isNullOrEmpty()
        }

        private fun configureText(item: StandardItem?) {
            // Each text view is explicitly shown or hidden for every bind, so a recycled holder
            // never keeps the previous item's text visible.
            if (item?.title.isNullOrBlank()) {
                binding.textTitle.visibility = View.GONE
            } else {
                binding.textTitle.text = item?.title
                binding.textTitle.visibility = View.VISIBLE
            }

            if (item?.contributors.isNullOrEmpty()) {
                binding.textAuthor.visibility = View.GONE
            } else {
                // Only the first contributor's name is shown.
                binding.textAuthor.text = item?.contributors?.firstOrNull()?.name
                binding.textAuthor.visibility = View.VISIBLE
            }

            if (item?.sellingPriceFormatted.isNullOrBlank()) {
                binding.textPriceSelling.visibility = View.GONE
            } else {
                binding.textPriceSelling.text = item?.sellingPriceFormatted
                // The price is wrapped in a format string for the content description rather than
                // read out bare.
                binding.textPriceSelling.contentDescription = binding.context.getString(R.string.content_desc_price, item?.sellingPriceFormatted)
                binding.textPriceSelling.visibility = View.VISIBLE
            }

            if (item?.rrpFormatted.isNullOrBlank()) {
                binding.textPriceRrp.visibility = View.GONE
            } else {
                // The strike-through flag is ORed into the existing paint flags, so other flags on
                // the view are kept.
                binding.textPriceRrp.paintFlags = binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.textPriceRrp.text = item?.rrpFormatted
                binding.textPriceRrp.contentDescription = binding.context.getString(R.string.content_desc_rrp, item?.rrpFormatted)
                binding.textPriceRrp.visibility = View.VISIBLE
            }
        }

        /**
         * Grid display types never reach this holder through getItemViewType, so the else branch
         * only reuses the THIRD width as a fallback.
         */
        private fun getItemWidthForDisplayType(displayType: StandardComponent.DisplayType): Float {
            return when (displayType) {
                StandardComponent.DisplayType.FULL -> binding.context.resources.getDimension(R.dimen.width_component_standard_full)
                StandardComponent.DisplayType.HALF -> binding.context.resources.getDimension(R.dimen.width_component_standard_half)
                StandardComponent.DisplayType.THIRD -> binding.context.resources.getDimension(R.dimen.width_component_standard_third)
                else -> binding.context.resources.getDimension(R.dimen.width_component_standard_third)
            }
        }

        private fun getImageHeightForDisplayType(displayType: StandardComponent.DisplayType): Float {
            return when (displayType) {
                StandardComponent.DisplayType.FULL -> binding.context.resources.getDimension(R.dimen.height_component_standard_full)
                StandardComponent.DisplayType.HALF -> binding.context.resources.getDimension(R.dimen.height_component_standard_half)
                StandardComponent.DisplayType.THIRD -> binding.context.resources.getDimension(R.dimen.height_component_standard_third)
                else -> binding.context.resources.getDimension(R.dimen.height_component_standard_third)
            }
        }

        fun bind(data: StandardItem?, displayType: StandardComponent.DisplayType) {
            binding.root.apply {
                // The root must already carry layout params from inflation with a parent; if none
                // are present this throws instead of creating new ones.
                val params = layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                params.width = getItemWidthForDisplayType(displayType).toInt()
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout with the changed width.
                layoutParams = params
            }

            binding.image.apply {
                val params = layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                params.height = getImageHeightForDisplayType(displayType).toInt()
                layoutParams = params
            }

            // A null item is a padded placeholder, which gets a transparent background and a flat
            // disabled-colour block instead of a Glide load.
            if (data == null) {
                binding.root.setBackgroundColor(binding.context.getColor(android.R.color.transparent))
                binding.image.setImageDrawable(ColorDrawable(binding.context.getColor(R.color.colorButtonDisabled)))
            } else {
                // The background uses the colour string when present, with transparent passed as
                // the fallback colour, and is transparent otherwise.
                if (!data.backgroundColor.isNullOrBlank()) {
                    binding.root.setBackgroundColor(ColorUtils.parseColorSafely(binding.root.context, data.backgroundColor, android.R.color.transparent))
                } else {
                    binding.root.setBackgroundColor(binding.context.getColor(android.R.color.transparent))
                }

                // The loading colour shows while the image URL is fetched.
                Glide.with(binding.root)
                    .load(data.image.url)
                    .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                    .into(binding.image)

                binding.image.contentDescription = data.image.altText
            }

            configureText(data)

            // With no title, author or prices, the image's bottom margin is removed so the card
            // ends at the image; otherwise a gap is kept above the text.
            if (allStringsAreNull(data)) {
                // Set margin to 0dp
                val imageParams = binding.image.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
                // This cast requires the image's parent to be a ConstraintLayout; any other parent
                // throws ClassCastException.
                val constraintLayoutImageParams = imageParams as ConstraintLayout.LayoutParams
                constraintLayoutImageParams.bottomMargin = 0
                binding.image.layoutParams = constraintLayoutImageParams
            } else {
                // Set margin to 12dp
                val imageParams = binding.image.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
                val constraintLayoutImageParams = imageParams as ConstraintLayout.LayoutParams
                constraintLayoutImageParams.bottomMargin = binding.context.dpToPx(12)
                binding.image.layoutParams = constraintLayoutImageParams
            }

            // Clearing the listener first stops a recycled holder keeping the previous item's link
            // when this item has none, or is a placeholder.
            binding.root.setOnClickListener(null)
            data?.link?.let { nonNullUrl->
                binding.root.setOnClickListener {
                    binding.findNavController().safeNavigate(nonNullUrl)
                }
            }
        }

        /**
         * Called from the adapter's onViewRecycled to cancel any pending Glide load into this
         * holder's image view.
         */
        fun recycle() {
            Glide.with(binding.root).clear(binding.image)
        }
    }
}
