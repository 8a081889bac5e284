/*
 * Lets DiffUtil match addresses across list updates by addressId, and redraw a matched row when
 * its Address is no longer equal.
 */
package com.fenlevel.feature.basket.address.chooser

import androidx.recyclerview.widget.DiffUtil
import com.fenlevel.shared.payments.model.address.Address

object DeliveryAddressDiffItemCallback : DiffUtil.ItemCallback<Address>() {

  override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
    // Called only for pairs already matched by addressId, so any difference Address.equals reports
    // makes the row rebind.
    return oldItem == newItem
  }

  override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
    return oldItem.addressId == newItem.addressId
  }
}
