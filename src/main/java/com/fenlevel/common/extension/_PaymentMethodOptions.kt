/*
 * Converts checkout session payment data into the options offered for selection, and back again.
 * allPaymentMethodOptions builds Google Pay first, then one option per available card, then
 * PayPal. Each option is built by toPaymentMethodOption, which takes the display name and logo
 * vector from the session. toSelectedPaymentMethod keeps only the type and card id, so sameOption
 * compares just those two fields.
 */
package com.fenlevel.common.extension

import com.fenlevel.navigation.basket.PaymentMethodOption
import com.fenlevel.navigation.basket.PaymentMethodOptions
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

fun CheckoutSession.allPaymentMethodOptions(): PaymentMethodOptions {
    val allOptions = mutableListOf<PaymentMethodOption>()

    // Google Pay and PayPal are always added with a null card id. Only card options carry an id.
    allOptions.add(SelectedPaymentMethod(PaymentMethodType.GOOGLE_PAY, null).toPaymentMethodOption(this))

    paymentMethodsAvailable.availablePaymentCards.forEach { card ->
        allOptions.add(SelectedPaymentMethod(PaymentMethodType.CARD, card.cardId).toPaymentMethodOption(this))
    }

    allOptions.add(SelectedPaymentMethod(PaymentMethodType.PAYPAL, null).toPaymentMethodOption(this))

    return PaymentMethodOptions(allOptions)
}

fun SelectedPaymentMethod.toPaymentMethodOption(checkoutSession: CheckoutSession): PaymentMethodOption {
    // The logo vector is null when selectPaymentLogoMark returns null.
    return PaymentMethodOption(paymentMethodType, paymentCardId, displayName(checkoutSession), selectPaymentLogoMark(checkoutSession)?.vector)
}

fun PaymentMethodOption.sameOption(selectedPaymentMethod: SelectedPaymentMethod): Boolean {
    return this.toSelectedPaymentMethod() == selectedPaymentMethod
}

fun PaymentMethodOption.toSelectedPaymentMethod(): SelectedPaymentMethod {
    return SelectedPaymentMethod(paymentMethodType, paymentCardId)
}
