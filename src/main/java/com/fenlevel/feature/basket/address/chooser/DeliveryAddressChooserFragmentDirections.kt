/*
 * Builds the navigation action from the address chooser to the add-address screen, carrying
 * whether the new address is a billing address; the private constructor leaves the companion
 * factory as the only entry point.
 */
package com.fenlevel.feature.basket.address.chooser

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class DeliveryAddressChooserFragmentDirections private constructor() {
  private data class ActionToAddAddress(
    val isBillingAddress: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_add_address

    /**
     * A fresh Bundle is built on each read, holding the flag under the key "isBillingAddress".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isBillingAddress", this.isBillingAddress)
        return result
      }
  }

  companion object {
    fun actionToAddAddress(isBillingAddress: Boolean): NavDirections =
        ActionToAddAddress(isBillingAddress)
  }
}
