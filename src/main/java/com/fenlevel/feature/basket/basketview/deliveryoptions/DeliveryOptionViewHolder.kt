/*
 * Shows one delivery option as a list row: its summary text, an icon loaded with Glide, and a
 * radio button checked when the option's category id matches the selected one. Each bind call sets
 * every part of the row and replaces the click listener, so a reused holder shows only the option
 * it was last bound to. Calling recycle clears the Glide request on the icon view, so an old image
 * is not delivered into a reused row.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlevel.common.extension.deliveryOptionSummary
import com.fenlevel.common.extension.context
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemDeliveryOptionBinding
import com.fenlevel.shared.basket.model.BasketDeliveryOption
import com.fenlevel.shared.model.Image

internal class DeliveryOptionViewHolder(
    private val binding: ItemDeliveryOptionBinding,
    private val clickListener: (BasketDeliveryOption) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(deliveryOption: BasketDeliveryOption, selectedCategoryId: Int) {
        displayDeliveryOptionText(deliveryOption)
        displayImage(deliveryOption.deliveryOptionIcon)
        displaySelected(deliveryOption.deliveryOptionCategoryId, selectedCategoryId)
        setClickable(deliveryOption)
    }

    private fun displayDeliveryOptionText(deliveryOption: BasketDeliveryOption) {
        binding.textDeliveryOptionSummary.text = deliveryOption.deliveryOptionSummary()
    }

    private fun displayImage(image: Image) {
        Glide.with(binding.context)
            .load(image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.imageIcon)
        binding.imageIcon.contentDescription = image.altText
    }

    private fun displaySelected(categoryId: Int, selectedCategoryId: Int) {
        // Selection comes only from the id passed in by the caller, not from a field on the
        // option, so a change of selected id needs the rows to be rebound before the radio buttons
        // update.
        binding.radioIsSelected.isChecked = selectedCategoryId == categoryId
    }

    private fun setClickable(deliveryOption: BasketDeliveryOption) {
        binding.root.setOnClickListener { clickListener.invoke(deliveryOption) }
    }

    fun recycle() = Glide.with(binding.context).clear(binding.imageIcon)
}
