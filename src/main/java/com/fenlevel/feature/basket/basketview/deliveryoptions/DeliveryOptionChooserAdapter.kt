/*
 * Lists delivery options and marks the one whose category id matches the stored selection. Every
 * holder shares one click handler. It records the tapped option's category id first and then
 * passes the option to the caller's listener. Any change to the selection rebinds all rows,
 * because each row works out its checked state from that id.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenlevel.feature.basket.databinding.ItemDeliveryOptionBinding
import com.fenlevel.shared.basket.model.BasketDeliveryOption

internal class DeliveryOptionChooserAdapter(
    private val optionSelectedListener: (BasketDeliveryOption) -> Unit
) : ListAdapter<BasketDeliveryOption, DeliveryOptionViewHolder>(DeliveryOptionDiffItemCallback) {

    private var _selectedDeliveryOptionCategoryId: Int = -1

    private val clickListener: (BasketDeliveryOption) -> Unit = {
        selectedDeliveryOptionCategoryId = it.deliveryOptionCategoryId
        optionSelectedListener(it)
    }

    var selectedDeliveryOptionCategoryId: Int
        get() = _selectedDeliveryOptionCategoryId
        set(value) {
            _selectedDeliveryOptionCategoryId = value
            // All rows are redrawn because the row that was selected before must also uncheck, and
            // the adapter does not track which position held the old id.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DeliveryOptionViewHolder, position: Int) {
        holder.bind(getItem(position), selectedDeliveryOptionCategoryId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionViewHolder {
        val binding = ItemDeliveryOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeliveryOptionViewHolder(binding, clickListener)
    }

    override fun onViewRecycled(holder: DeliveryOptionViewHolder) {
        holder.recycle()
    }
}
