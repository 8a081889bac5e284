/*
 * Lets DiffUtil compare old and new delivery option lists to find the rows that moved, appeared or
 * changed.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import androidx.recyclerview.widget.DiffUtil

import com.fenlevel.shared.basket.model.BasketDeliveryOption

internal object DeliveryOptionDiffItemCallback : DiffUtil.ItemCallback<BasketDeliveryOption>() {

    /**
     * Row identity is the category id alone, so other fields can change without the row counting
     * as removed and re-added.
     */
    override fun areItemsTheSame(
        oldItem: BasketDeliveryOption,
        newItem: BasketDeliveryOption
    ) = oldItem.deliveryOptionCategoryId == newItem.deliveryOptionCategoryId

    override fun areContentsTheSame(
        oldItem: BasketDeliveryOption,
        newItem: BasketDeliveryOption
    ) = oldItem == newItem
}
