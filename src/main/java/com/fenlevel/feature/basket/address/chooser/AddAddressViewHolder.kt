/*
 * Row holder for the add-address item, which makes the whole row clickable and forwards each tap
 * to the listener given at construction.
 */
package com.fenlevel.feature.basket.address.chooser

import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.listeners.BlockListener
import com.fenlevel.feature.basket.databinding.ItemAddDeliveryAddressBinding

internal class AddAddressViewHolder(
    private val binding: ItemAddDeliveryAddressBinding,
    private val clickListener: BlockListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Until this runs, taps on the row do nothing.
     */
    fun bind() {
        binding.root.setOnClickListener {
            clickListener()
        }
    }
}
