/*
 * Helper for orders with nothing to pay: starting the flow authorizes immediately with null.
 */
package com.fenlevel.feature.basket.checkout

class NoBalanceToPayPaymentHelper(private val handleAuthorizePayment: (String?) -> Unit) : CheckoutPaymentHelper {
    override fun startPaymentFlow() {
        handleAuthorizePayment.invoke(null)
    }
}
