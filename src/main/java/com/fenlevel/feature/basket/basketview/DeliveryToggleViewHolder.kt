/*
 * Shows a radio pair for delivery or collection and reports user taps through a Boolean callback,
 * true for delivery and false for collection. Click listeners are set once at construction, and
 * bind only sets the checked button and the delivery label. Because they are click listeners, the
 * programmatic check in bind does not call back.
 */
package com.fenlevel.feature.basket.basketview

import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemDeliveryToggleBinding

internal class DeliveryToggleViewHolder(
    private val binding: ItemDeliveryToggleBinding,
    private val isDeliveryListener: (Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        initPicker()
    }

    /**
     * A null or blank summary gives just the delivery label; otherwise the summary is appended in
     * parentheses after it.
     */
    private fun formatDeliveryOptionSummary(summary: String?): String {
        val deliveryOption = itemView.context.getString(R.string.label_delivery)
        return if (summary.isNullOrBlank()) deliveryOption
        else "$deliveryOption ($summary)"
    }

    private fun initPicker() {
        binding.radioCollection.setOnClickListener { isDeliveryListener(false) }
        binding.radioDelivery.setOnClickListener { isDeliveryListener(true) }
    }

    fun bind(displayData: DeliveryToggleDisplayData) {
        binding.radioGroup.check(
            if (displayData.isDelivery) {
                R.id.radio_delivery
            } else {
                R.id.radio_collection
            }
        )

        // The selected option's current price is used; the estimated price is used only when that
        // is null, or when there is no selected option.
        binding.radioDelivery.text = formatDeliveryOptionSummary(
            displayData.selectedBasketDeliveryOption?.deliveryOptionCurrentDisplayPrice
                ?: displayData.guesstimateDeliveryPriceFormatted
        )
    }

    fun recycle() = Unit

}
