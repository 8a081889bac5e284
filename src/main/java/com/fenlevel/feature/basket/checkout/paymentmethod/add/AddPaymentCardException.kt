/*
 * Exception for failures while adding a payment card, with a required message and an optional
 * underlying cause.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.add

data class AddPaymentCardException(
    override val message: String,
    override val cause: Throwable? = null
) : Exception(message, cause)
