/*
 * Shows how far a basket is from free delivery through a message, the delivery price or a free
 * label, and a progress bar toward the threshold. bind chooses which total to measure,
 * showDeliveryInfo sets the two texts, and it then calls setProgress to fill and colour the bar.
 */
package com.fenlevel.feature.hybridbasket

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.context
import com.fenlevel.feature.hybridbasket.databinding.ItemDeliveryBinding
import com.fenlevel.shared.basket.model.Basket

class DeliveryItemViewHolder(private val binding: ItemDeliveryBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun showDeliveryInfo(freeDeliveryThreshold: Float, totalPrice: Float, deliveryPrice: String?) {
        // Amounts are divided by 100 before display. For example, a threshold of 2500 and a total
        // of 1800 give 7.0 still to spend, which is passed as the format argument; a zero or
        // negative result switches to the free-delivery texts.
        val difference = (freeDeliveryThreshold - totalPrice) / 100

        if (difference > 0) {
            binding.textDescription.text = binding.context.getString(R.string.free_delivery_spend_more, difference)
            binding.textPrice.text = deliveryPrice
        } else {
            binding.textDescription.text = binding.context.getString(R.string.free_delivery)
            binding.textPrice.text = binding.context.getString(R.string.info_free)
        }

        setProgress(freeDeliveryThreshold, totalPrice)
    }

    private fun setProgress(freeDeliveryThreshold: Float, totalPrice: Float) {
        // The share of the threshold reached, as a percent truncated by toInt. A total of 1800
        // against 2500 gives 72 and the primary drawable, while a total at or above the threshold
        // gives 100 or more and the orange drawable.
        binding.progress.progress = ((totalPrice / freeDeliveryThreshold) * 100).toInt()

        if (binding.progress.progress >= 100) {
            binding.progress.progressDrawable = AppCompatResources.getDrawable(binding.context, R.drawable.progress_orange)
        } else {
            binding.progress.progressDrawable = AppCompatResources.getDrawable(binding.context, R.drawable.progress_primary)
        }
    }

    /**
     * Nothing is updated when basket or freeDeliveryThreshold is null, so the views keep whatever
     * they showed before. If the eligible total exists but the threshold is missing, the inner let
     * yields null and the Elvis branch runs, but that branch also needs the threshold.
     */
    fun bind(basket: Basket?) {
        // Falls back to the basket total when no free-delivery eligible total is present
        basket?.freeDeliveryEligibleTotal?.let { total ->
            basket.freeDeliveryThreshold?.let { freeDeliveryThreshold ->
                showDeliveryInfo(
                    freeDeliveryThreshold.toFloat(),
                    total.toFloat(),
                    basket.deliveryPriceFormatted
                )
            }
        } ?: basket?.total?.let { total ->
            basket.freeDeliveryThreshold?.let { freeDeliveryThreshold ->
                showDeliveryInfo(
                    freeDeliveryThreshold.toFloat(),
                    total.toFloat(),
                    basket.deliveryPriceFormatted
                )
            }
        }
    }
}
