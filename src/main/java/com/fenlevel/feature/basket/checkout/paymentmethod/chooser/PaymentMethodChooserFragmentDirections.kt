/*
 * Gives the chooser screen one navigation action, to the add-payment-card destination, which
 * carries only the action id and no arguments.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class PaymentMethodChooserFragmentDirections private constructor() {
    companion object {
        fun actionToAddPaymentCard(): NavDirections = ActionOnlyNavDirections(R.id.action_to_add_payment_card)
    }
}
