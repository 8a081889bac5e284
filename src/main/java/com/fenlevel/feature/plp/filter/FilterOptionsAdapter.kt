/*
 * Lists filter options in a RecyclerView, followed by two blank rows. Setting selectedOptions
 * copies its option list and redraws every row. Each option row shows a checkbox for a leaf option
 * or a chevron for an option with sub-options, plus a subtitle naming its selected descendants.
 * Row clicks go to onOptionClickListener through a lambda that reads the property at click time,
 * so assigning a new listener later still takes effect.
 */
package com.fenlevel.feature.plp.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.feature.plp.R
import com.fenlevel.feature.plp.databinding.ItemEmptyFilterOptionBinding
import com.fenlevel.feature.plp.databinding.ItemFilterOptionBinding
import com.fenlevel.navigation.plp.filter.SelectableFilterOption
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions

internal class FilterOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onOptionClickListener: ((SelectableFilterOption) -> Unit)? = null

    var selectedOptions: SelectableFilterOptions? = null
        set(value) {
            field = value
            options = value?.options.orEmpty()
            notifyDataSetChanged()
        }

    private var options: List<SelectableFilterOption> = emptyList()

    // Two empty items follow the options.
    override fun getItemCount() = options.size + 2

    /**
     * The view type is the layout id. For example, with 3 options there are 5 items, and positions
     * 3 and 4 are blank rows.
     */
    override fun getItemViewType(position: Int) = if (position < options.size) R.layout.item_filter_option else R.layout.item_empty_filter_option

    /**
     * Blank rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_filter_option -> {
                holder as ViewHolder
                // With no selection set, selectAll counts as false.
                holder.bind(options[position], selectedOptions?.selectAll ?: false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.item_filter_option -> ViewHolder(ItemFilterOptionBinding.inflate(layoutInflater, parent, false)) { onOptionClickListener?.invoke(it) }
            else -> EmptyViewHolder(ItemEmptyFilterOptionBinding.inflate(layoutInflater, parent, false))
        }
    }

    /**
     * bind leaves the subtitle alone when no descendant is selected, so it is hidden here to keep
     * a reused row from showing a stale subtitle.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is ViewHolder -> holder.binding.textSubTitle.isVisible = false
        }
    }

    internal class ViewHolder(

        val binding: ItemFilterOptionBinding,
        private val onOptionClickListener: (SelectableFilterOption) -> Unit

    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Walks depth-first and stops at each selected node, taking its name but not its
         * children's names. For example, if an unselected parent has a selected child A and an
         * unselected child B whose child C is selected, the result is [A, C].
         */
        private fun findSelectedOptions(option: SelectableFilterOption): List<String> = when {
            option.selected -> listOf(option.name)
            else -> option.subOptions.flatMap(::findSelectedOptions)
        }

        /**
         * Returns the drawable paired with its size in dp. When selectAll is on, every leaf shows
         * as checked.
         */
        private fun getImageDrawable(option: SelectableFilterOption, selectAll: Boolean) = when {
            option.subOptions.isEmpty() -> when {
                option.selected || selectAll -> R.drawable.ic_option_checked_black_20dp to CHECKBOX_SIZE
                else -> R.drawable.ic_option_unchecked_black_20dp to CHECKBOX_SIZE
            }
            else -> R.drawable.ic_chevron_right_15dp to CHEVRON_SIZE
        }

        /**
         * True if this option or any descendant at any depth is selected.
         */
        private fun isAnySubcategorySelected(option: SelectableFilterOption): Boolean = when {
            option.selected -> true
            else -> option.subOptions.any(::isAnySubcategorySelected)
        }

        fun bind(item: SelectableFilterOption, selectAll: Boolean) {
            val (imageResourceId, imageSize) = getImageDrawable(item, selectAll)

            Glide.with(binding.root).load(imageResourceId).into(binding.imageIcon)

            // The icon is disabled only for a leaf option while selectAll is on.
            binding.imageIcon.isEnabled = !selectAll || item.subOptions.isNotEmpty()
            binding.imageIcon.layoutParams = binding.imageIcon.layoutParams.apply {
                width = binding.context.dpToPx(imageSize)
                height = binding.context.dpToPx(imageSize)
            }

            // If the option is unselected but a descendant is selected, the subtitle lists the
            // selected descendants. If the option is selected and has sub-options, the subtitle
            // shows its own name. If it is a selected leaf, the subtitle is hidden. If nothing
            // below is selected, the subtitle is left as the recycle reset set it.
            when (isAnySubcategorySelected(item)) {
                true -> when {
                    item.selected.not() -> {
                        binding.textSubTitle.isVisible = true
                        binding.textSubTitle.text = findSelectedOptions(item).joinToString(", ")
                    }
                    item.subOptions.isNotEmpty() -> {
                        binding.textSubTitle.isVisible = true
                        binding.textSubTitle.text = item.name
                    }
                    else -> {
                        binding.textSubTitle.isVisible = false
                    }
                }
                else -> Unit
            }

            binding.textTitle.text = item.name
            binding.root.setOnClickListener { onOptionClickListener(item) }
        }
    }

    internal class EmptyViewHolder(binding: ItemEmptyFilterOptionBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * Both sizes are in dp and are turned into pixels with dpToPx in bind.
         */
        private const val CHEVRON_SIZE = 15
        private const val CHECKBOX_SIZE = 24
    }
}
