/*
 * Exception carrying a message and optional cause for payment-helper failures.
 */
package com.fenlevel.feature.basket.checkout

data class CheckoutPaymentHelperException(
    override val message: String,
    override val cause: Throwable? = null
) : Exception(message, cause)
