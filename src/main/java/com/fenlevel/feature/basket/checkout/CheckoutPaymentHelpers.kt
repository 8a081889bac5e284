/*
 * Picks and builds the checkout payment helper for the selected payment method type, and wires
 * each processor helper to the checkout and payments view models. Price and currency are passed as
 * lambdas, so they are read only when the helper calls them. The client token, card and 3-D Secure
 * config are read once, when the helper is built.
 */
package com.fenlevel.feature.basket.checkout

import android.view.View
import com.fenlevel.common.payments.PaymentsViewModel
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

/**
 * NONE, card, Google Pay and PayPal have a helper; any other type is reported and then throws.
 */
fun getPaymentHelper(
    selectedPaymentMethod: SelectedPaymentMethod,
    snackbarParent: View,
    checkoutViewModel: CheckoutViewModel,
    paymentsViewModel: PaymentsViewModel,
    handleAuthorizePayment: (String?) -> Unit
): CheckoutPaymentHelper {
    // What the processor helpers read: the balance left to pay, the currency and the client token.
    val getSnackbarParent = { snackbarParent }
    // Null if there is no session or no remaining balance; otherwise it is the balance value's
    // toString form.
    val obtainPrice = { checkoutViewModel.checkoutSession.value?.remainingBalanceToPay?.value?.toString() }
    val obtainCurrency = { paymentsViewModel.paymentCurrency.value }
    // Unlike price and currency, this is read once here, so the helper keeps the token value that
    // exists at creation.
    val clientToken = paymentsViewModel.braintreeClientToken.value?.data()
    return when (selectedPaymentMethod.paymentMethodType) {
        PaymentMethodType.NONE -> { NoBalanceToPayPaymentHelper(handleAuthorizePayment) }
        PaymentMethodType.CARD -> CardPaymentHelper(
            getSnackbarParent, obtainPrice, obtainCurrency, clientToken,
            checkoutViewModel.paymentCard.value, checkoutViewModel.threeDSecureFlowConfig.value, handleAuthorizePayment
        )
        PaymentMethodType.GOOGLE_PAY ->
            GooglePayPaymentHelper(getSnackbarParent, obtainPrice, obtainCurrency, clientToken, handleAuthorizePayment)
        PaymentMethodType.PAYPAL ->
            PayPalPaymentHelper(getSnackbarParent, obtainPrice, obtainCurrency, clientToken, handleAuthorizePayment)
        else -> {
            // The exception is only reported. error() then throws a separate IllegalStateException
            // to the caller.
            val throwable = CheckoutPaymentHelperException("Unrecognized payment method: ${selectedPaymentMethod.paymentMethodType}")
            CheckoutPaymentHelper::class.trackException(throwable)
            error("Unrecognized payment method: ${selectedPaymentMethod.paymentMethodType}")
        }
    }
}
