/*
 * Shows order confirmation items in a RecyclerView with a single row type. Each row is inflated
 * from ItemConfirmationItemBinding and wrapped in a ConfirmationItemViewHolder. Lists are diffed
 * through ConfirmationItemDiffItemCallback when they are submitted.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenlevel.feature.basket.databinding.ItemConfirmationItemBinding
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationItemSummary

internal class ConfirmationItemAdapter : ListAdapter<OrderConfirmationItemSummary, ConfirmationItemViewHolder>(
    ConfirmationItemDiffItemCallback
) {

    /**
     * attachToParent is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmationItemViewHolder =
        ItemConfirmationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run(::ConfirmationItemViewHolder)

    override fun onBindViewHolder(
        holder: ConfirmationItemViewHolder,
        position: Int
    ) = holder.bind(getItem(position))

    /**
     * Clearing the image request here stops a slow load from landing in a row that now shows
     * another item.
     */
    override fun onViewRecycled(holder: ConfirmationItemViewHolder) {
        holder.recycle()
    }

}
