/*
 * Shows a titled cloud of tappable tags. bind sets the title, clears the chip group, then builds
 * one chip per item through createChip and adds the chips in list order. Each chip navigates to
 * its own item's link with the NavController given to bind.
 */
package com.fenlevel.common.component.tagcloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.google.android.material.chip.Chip
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ChipTagCloudBinding
import com.fenlevel.common.databinding.ComponentTagCloudBinding
import com.fenlevel.common.extension.context
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.TagCloudComponent
import com.fenlevel.shared.model.TagCloudItem

class TagCloudViewHolder(
    private val binding: ComponentTagCloudBinding,
) : ComponentViewHolder<TagCloudComponent>(binding.root) {

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): TagCloudViewHolder {
            val binding = ComponentTagCloudBinding.inflate(inflater, root, attachToRoot)
            return TagCloudViewHolder(binding)
        }
    }

    override fun recycle() {
    }

    override fun bind(component: TagCloudComponent, isLastItem: Boolean, navController: NavController) {
        binding.textTitle.text = component.title

        // Holders are reused, so the group must be cleared first or chips from an earlier bind
        // would stay beside the new ones; an empty item list leaves only the title.
        binding.chipGroup.removeAllViews()
        component.items.map { createChip(it, navController) }.forEach { binding.chipGroup.addView(it) }
    }

    private fun createChip(item: TagCloudItem, navController: NavController): Chip {
        // The chip is inflated with the chip group as parent but not attached, so it gets the
        // group's layout params while addView in bind does the attaching.
        val chip = ChipTagCloudBinding.inflate(
            LayoutInflater.from(binding.context),
            binding.chipGroup,
            false
        ).chip

        chip.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        chip.text = item.title

        chip.setOnClickListener {
            navController.safeNavigate(item.link)
        }

        return chip
    }
}
