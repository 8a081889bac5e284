/*
 * Tells RecyclerView's DiffUtil when two payment method rows are the same entry and when an
 * existing row needs rebinding.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import androidx.recyclerview.widget.DiffUtil
import com.fenlevel.navigation.basket.PaymentMethodOption

object PaymentMethodDiffItemCallback : DiffUtil.ItemCallback<PaymentMethodOption>() {

    /**
     * Identity requires both the type and the card id to match, so two cards of the same type
     * count as separate rows.
     */
    override fun areItemsTheSame(oldItem: PaymentMethodOption, newItem: PaymentMethodOption) =
        oldItem.paymentMethodType == newItem.paymentMethodType &&
                oldItem.paymentCardId == newItem.paymentCardId

    override fun areContentsTheSame(oldItem: PaymentMethodOption, newItem: PaymentMethodOption) =
        oldItem == newItem
}
