/*
 * View holder for the add-card row of a list. It forwards any tap on the row's root view to a
 * callback supplied at construction.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import androidx.recyclerview.widget.RecyclerView

import com.fenlevel.feature.basket.databinding.ItemAddPaymentCardBinding

class AddPaymentCardViewHolder(
    private val binding: ItemAddPaymentCardBinding,
    private val clickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Each call replaces the row's earlier click listener rather than adding another.
   */
  fun bind() {
    binding.root.setOnClickListener { clickListener.invoke() }
  }
}
