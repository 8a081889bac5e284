/*
 * Turns a checkout's selected payment method into a label and a logo, both resolved against the
 * current CheckoutSession. Card selections are looked up by card id among the session's available
 * cards, while wallet types map to fixed names and to the matching entry in the session-wide logo
 * list. If the selected card is no longer listed, the label falls back to a generic text and the
 * logo to null.
 */
package com.fenlevel.common.extension

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.PaymentCard
import com.fenlevel.shared.payments.model.checkout.PaymentLogoMark
import com.fenlevel.shared.payments.model.checkout.PaymentLogoMarkType
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

fun SelectedPaymentMethod.displayName(checkoutSession: CheckoutSession): String {
    return when (this.paymentMethodType) {
        PaymentMethodType.NONE -> "None"
        PaymentMethodType.CARD -> {
            // Matches on card id and takes the first hit, so duplicate ids resolve to the earlier
            // card.
            val matchingCard = checkoutSession
                .paymentMethodsAvailable
                .availablePaymentCards
                .firstOrNull { it.cardId == this.paymentCardId }

            matchingCard?.displayName() ?: "Card"
        }
        PaymentMethodType.APPLE_PAY -> "Apple Pay"
        PaymentMethodType.PAYPAL -> "PayPal"
        PaymentMethodType.GOOGLE_PAY -> "Google Pay"
    }
}

fun SelectedPaymentMethod.selectPaymentLogoMark(checkoutSession: CheckoutSession): PaymentLogoMark? {
    return when (this.paymentMethodType) {
        PaymentMethodType.NONE -> null
        PaymentMethodType.CARD -> {
            val matchingCard = checkoutSession
                .paymentMethodsAvailable
                .availablePaymentCards
                .firstOrNull { it.cardId == this.paymentCardId }

            matchingCard?.paymentLogoMark
        }
        // Wallet logos are picked by type from the session-wide list; the result is null if the
        // session has none of that type.
        PaymentMethodType.APPLE_PAY -> checkoutSession
            .allPaymentLogoMarks
            .firstOrNull { it.type == PaymentLogoMarkType.APPLE_PAY }
        PaymentMethodType.PAYPAL -> checkoutSession
            .allPaymentLogoMarks
            .firstOrNull { it.type == PaymentLogoMarkType.PAYPAL }
        PaymentMethodType.GOOGLE_PAY -> checkoutSession
            .allPaymentLogoMarks
            .firstOrNull { it.type == PaymentLogoMarkType.GOOGLE_PAY }
    }
}

fun PaymentCard.displayName(): String {
    // Example: a card whose type renders as "Visa" with last four "4242" reads "Visa ending 4242".
    return "$cardType ending $cardLast4"
}
