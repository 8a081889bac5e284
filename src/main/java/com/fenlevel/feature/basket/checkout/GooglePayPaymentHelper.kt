package com.fenlevel.feature.basket.checkout

import android.view.View
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import paymentprocessor.PaymentProcessor

/**
 * Pays the remaining balance with Google Pay through the payment processor; the nonce it answers
 * with (or none) goes to [handleAuthorizePayment].
 */
class GooglePayPaymentHelper(
    getSnackbarParent: () -> View,
    obtainPriceForPayment: () -> String?,
    obtainPaymentCurrency: () -> String?,
    private val clientToken: String?,
    private val handleAuthorizePayment: (String?) -> Unit
) : BaseCheckoutPaymentHelper(getSnackbarParent, obtainPriceForPayment, obtainPaymentCurrency) {

    override fun startPaymentFlow() {
        val price = ensurePriceForPayment() ?: return
        val currency = ensurePaymentCurrency() ?: return
        val answer = PaymentProcessor.requestPayment(clientToken, PaymentMethodType.GOOGLE_PAY.asString(), price, currency)
        handleAuthorizePayment(answer.paymentMethodNonce)
    }
}
