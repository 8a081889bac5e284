/*
 * Builds the navigation step from the add-card screen to the add-address screen. The companion
 * factory is the only way in: it wraps the boolean flag in a private NavDirections whose argument
 * bundle is rebuilt each time it is read.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.add

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fenlevel.navigation.R

class AddPaymentCardFragmentDirections private constructor() {
  private data class ActionToAddAddress(
    public val isBillingAddress: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_add_address

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle key is the name the destination looks its argument up by, so it must stay in
        // step with that side.
        result.putBoolean("isBillingAddress", this.isBillingAddress)
        return result
      }
  }

  companion object {
    public fun actionToAddAddress(isBillingAddress: Boolean): NavDirections =
        ActionToAddAddress(isBillingAddress)
  }
}
