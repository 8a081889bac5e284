/*
 * Lists addresses and remembers the selected address id, passing that id with each item to its
 * holder. A tap marks that address as selected, then reports it to the caller's listener.
 */
package com.fenlevel.feature.basket.address.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenlevel.feature.basket.databinding.ItemDeliveryAddressBinding
import com.fenlevel.shared.payments.model.address.Address

class DeliveryAddressChooserAdapter(
    private val addressSelectedListener: (Address) -> Unit
) : ListAdapter<Address, DeliveryAddressViewHolder>(DeliveryAddressDiffItemCallback) {

    /**
     * Starts at -1 until a selection is assigned.
     */
    var selectedDeliveryAddressId: Int = -1
        set(value) {
            field = value
            // Each row is bound with this id, so any change rebinds every row instead of relying
            // on diffing.
            notifyDataSetChanged()
        }

    /**
     * One instance is shared by all holders; the selection is updated before the outer listener
     * runs.
     */
    private val clickListener: (Address) -> Unit = {
        selectedDeliveryAddressId = it.addressId
        addressSelectedListener(it)
    }

    override fun onBindViewHolder(holder: DeliveryAddressViewHolder, position: Int) {
        holder.bind(getItem(position), selectedDeliveryAddressId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryAddressViewHolder {
        val binding =
            ItemDeliveryAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeliveryAddressViewHolder(binding, clickListener)
    }
}
