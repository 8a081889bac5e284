package com.fenlevel.feature.basket.checkout

import android.view.View

import com.fenlevel.common.extension.showSnackbar
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.feature.basket.R
import com.fenlevel.navigation.util.trackException

/**
 * Abstract base class for all [CheckoutPaymentHelper] implementations.
 *
 * @param getSnackbarParent Block which returns the parent view of the snackbar.
 * @param obtainPriceForPayment Block which returns a string representation of the price to
 * be paid during the checkout.
 * @param obtainPaymentCurrency Block which returns the currency of the price to be paid
 * during the checkout.
 */
@OpenForTesting
abstract class BaseCheckoutPaymentHelper(
    private val getSnackbarParent: () -> View,
    private val obtainPriceForPayment: () -> String?,
    private val obtainPaymentCurrency: () -> String?
) : CheckoutPaymentHelper {

    /**
     * Returns the value provided by [obtainPaymentCurrency], or `null` if not provided in which
     * case an error will be displayed to the user.
     */
    internal fun ensurePaymentCurrency(): String? =
        obtainPaymentCurrency() ?: run {
            // The error is already shown and tracked here, so callers only need to stop on null
            // without reporting again.
            showGenericError(CheckoutPaymentHelperException("Payment currency unavailable"))
            null
        }

    /**
     * Returns the value provided by [obtainPriceForPayment], or `null` if not provided in which
     * case an error will be displayed to the user.
     */
    internal fun ensurePriceForPayment(): String? =
        obtainPriceForPayment() ?: run {
            showGenericError(CheckoutPaymentHelperException("Payment amount unavailable"))
            null
        }

    /**
     * Generic error function which tracks the provided [internalError] and shows a snackbar
     * to the user with a generic unrecoverable error message.
     */
    internal fun showGenericError(internalError: CheckoutPaymentHelperException) {
        // Each failure is both tracked and shown with the same generic message, whatever
        // internalError holds.
        trackException(internalError)
        getSnackbarParent().showSnackbar(R.string.error_generic_unrecoverable, 0)
    }
}
