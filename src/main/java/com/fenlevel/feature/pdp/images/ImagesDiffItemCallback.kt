/*
 * Diffs Images by plain equality in both checks, so an item with any changed field counts as
 * removed and re-added, not updated.
 */
package com.fenlevel.feature.pdp.images

import androidx.recyclerview.widget.DiffUtil
import com.fenlevel.shared.book.model.Images

object ImagesDiffItemCallback : DiffUtil.ItemCallback<Images>() {
    override fun areContentsTheSame(
        oldItem: Images,
        newItem: Images
    ) = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: Images,
        newItem: Images
    ) = oldItem == newItem
}
