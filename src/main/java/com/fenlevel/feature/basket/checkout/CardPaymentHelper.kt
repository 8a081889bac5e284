package com.fenlevel.feature.basket.checkout

import android.view.View
import com.fenlevel.shared.payments.model.checkout.PaymentCard
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.ThreeDSecureFlowConfig
import paymentprocessor.PaymentProcessor

/**
 * Pays the remaining balance with the saved card chosen at prevalidation, through the payment
 * processor, verifying the cardholder unless the 3-D Secure config says to skip it. The nonce the
 * processor answers with (or none) goes to [handleAuthorizePayment].
 */
class CardPaymentHelper(
    getSnackbarParent: () -> View,
    obtainPriceForPayment: () -> String?,
    obtainPaymentCurrency: () -> String?,
    private val clientToken: String?,
    private val paymentCard: PaymentCard?,
    private val threeDSecureFlowConfig: ThreeDSecureFlowConfig?,
    private val handleAuthorizePayment: (String?) -> Unit
) : BaseCheckoutPaymentHelper(getSnackbarParent, obtainPriceForPayment, obtainPaymentCurrency) {

    override fun startPaymentFlow() {
        val card = paymentCard
            ?: return showGenericError(CheckoutPaymentHelperException("Payment card unavailable"))
        val price = ensurePriceForPayment() ?: return
        val currency = ensurePaymentCurrency() ?: return
        val answer = PaymentProcessor.requestPayment(
            clientToken,
            "${PaymentMethodType.CARD.asString()} ${card.cardType} ${card.cardLast4}",
            price,
            currency,
            verifyCardholder = threeDSecureFlowConfig?.skip3dsFlow == false
        )
        handleAuthorizePayment(answer.paymentMethodNonce)
    }
}
