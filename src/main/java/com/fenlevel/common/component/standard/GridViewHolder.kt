/*
 * Binds one cell of a standard-component grid. The cell width comes from the display type and
 * position, then the item's image loads through Glide, or a disabled-color fill shows when the
 * slot is null. Links navigate through the nav controller found from the binding. It is a plain
 * RecyclerView holder with its own bind signature, and recycle cancels the image load.
 */
package com.fenlevel.common.component.standard

import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemStandardGridBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.StandardComponent
import com.fenlevel.shared.model.StandardItem

class GridViewHolder(private val binding: ComponentItemStandardGridBinding) : RecyclerView.ViewHolder(binding.root) {


    // In mixed grids and wish lists the item at index 2 is shown larger than the rest.
    private fun getImageSizeForGridItem(type: StandardComponent.DisplayType, index: Int): Float {
        // For example, index 2 takes the large mixed width in MIXED_GRID but the standard grid
        // width in SMALL_GRID. QUARTER uses its own width at every index.
        if ((type == StandardComponent.DisplayType.MIXED_GRID || type == StandardComponent.DisplayType.WISH_LIST) && index == 2) {
            return binding.context.resources.getDimension(R.dimen.width_component_standard_grid_mixed_large)
        } else if (type == StandardComponent.DisplayType.SMALL_GRID) {
            return binding.context.resources.getDimension(R.dimen.width_component_standard_grid)
        } else if (type == StandardComponent.DisplayType.QUARTER) {
            return binding.context.resources.getDimension(R.dimen.width_component_standard_quarter)
        } else {
            return binding.context.resources.getDimension(R.dimen.width_component_standard_grid)
        }
    }

    fun bind(item: StandardItem?, displayType: StandardComponent.DisplayType, index: Int) {

        with(binding) {
            with(root) {
                // Assumes the root already has layout params. The pixel dimension is truncated to
                // Int, and assigning the params back applies the new width.
                layoutParams = layoutParams.apply {
                    this.width = getImageSizeForGridItem(displayType, index).toInt()
                }
            }
            // A null item still takes a sized slot, showing a disabled-color fill with no click
            // action.
            if (item == null) {
                imageGrid.setImageDrawable(ColorDrawable(context.getColor(R.color.colorButtonDisabled)))
                root.setOnClickListener(null)
            } else {

                Glide.with(root)
                    .load(item.image.url)
                    .placeholder(ColorDrawable(context.getColor(R.color.colorLoading)))
                    .into(imageGrid)

                imageGrid.contentDescription = item.image.altText

                // Cleared before the optional link is attached, so a reused cell without a link
                // keeps no earlier item's target.
                root.setOnClickListener(null)
                item.link?.let {
                    root.setOnClickListener { _ ->
                        binding.findNavController().safeNavigate(it)
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending load, so a recycled cell does not later receive a previous item's image.
     */
    fun recycle() {
        Glide.with(binding.root).clear(binding.imageGrid)
    }
}
