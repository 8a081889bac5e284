package com.fenlevel.feature.basket.checkout

import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

/**
 * Only PaymentMethodType.NONE has a helper; every other type is reported and then throws.
 */
fun getPaymentHelper(
    selectedPaymentMethod: SelectedPaymentMethod,
    handleAuthorizePayment: (String?) -> Unit
): CheckoutPaymentHelper = when (selectedPaymentMethod.paymentMethodType) {
    PaymentMethodType.NONE -> { NoBalanceToPayPaymentHelper(handleAuthorizePayment) }
    else -> {
        // This exception is only reported; the error() below throws a separate
        // IllegalStateException with the same text.
        val throwable = CheckoutPaymentHelperException("Unrecognized payment method: ${selectedPaymentMethod.paymentMethodType}")
        trackException(CheckoutPaymentHelper::class, throwable)
        error("Unrecognized payment method: ${selectedPaymentMethod.paymentMethodType}")
    }
}
