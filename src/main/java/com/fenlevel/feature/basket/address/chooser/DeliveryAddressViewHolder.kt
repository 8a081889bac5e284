/*
 * Fills one address row: it shows the name and summary text, checks the radio button when the
 * row's id equals the selected id, and sends clicks on the whole row to the listener with that
 * row's address. bind must run on every reuse, because each helper overwrites what the previously
 * shown address left in the views.
 */
package com.fenlevel.feature.basket.address.chooser

import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.addressSummary
import com.fenlevel.common.extension.fullName
import com.fenlevel.feature.basket.databinding.ItemDeliveryAddressBinding
import com.fenlevel.shared.payments.model.address.Address

class DeliveryAddressViewHolder(
  private val binding: ItemDeliveryAddressBinding,
  private val clickListener: (Address) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

  private fun displayAddressText(address: Address) {
    binding.apply {
      textAddressName.text = address.fullName()
      textAddressSummary.text = address.addressSummary()
    }
  }

  private fun displaySelected(addressId: Int, selectedAddressId: Int) {
    binding.apply {
      // With the default selected id of -1, no row is checked unless some address has id -1.
      radioIsSelected.isChecked = selectedAddressId == addressId
    }
  }

  private fun setClickable(address: Address) {
    binding.apply {
      // Each bind replaces the earlier listener, so a recycled holder reports the address it
      // currently shows, not the one it showed before.
      root.setOnClickListener {
        clickListener.invoke(address)
      }
    }
  }

  fun bind(
    deliveryAddress: Address,
    selectedAddressId: Int,
  ) {
    displayAddressText(deliveryAddress)
    displaySelected(deliveryAddress.addressId, selectedAddressId)
    setClickable(deliveryAddress)
  }
}
