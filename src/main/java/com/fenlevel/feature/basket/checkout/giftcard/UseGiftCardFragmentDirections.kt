/*
 * Provides the argument-free navigation action from this screen to the add-gift-card destination.
 */
package com.fenlevel.feature.basket.checkout.giftcard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

public class UseGiftCardFragmentDirections private constructor() {
  companion object {
    public fun actionAddGiftCard(): NavDirections = ActionOnlyNavDirections(R.id.action_add_gift_card)
  }
}
