/*
 * Decides how the confirmation item list is diffed, using full equality for both item identity and
 * item content.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import androidx.recyclerview.widget.DiffUtil
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationItemSummary

internal object ConfirmationItemDiffItemCallback : DiffUtil.ItemCallback<OrderConfirmationItemSummary>() {

    /**
     * Since identity is plain equality, any field change makes the item count as removed plus
     * inserted, never as changed in place; areContentsTheSame is then only asked about equal items
     * and returns true.
     */
    override fun areItemsTheSame(
        oldItem: OrderConfirmationItemSummary,
        newItem: OrderConfirmationItemSummary
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: OrderConfirmationItemSummary,
        newItem: OrderConfirmationItemSummary
    ): Boolean = oldItem == newItem

}
