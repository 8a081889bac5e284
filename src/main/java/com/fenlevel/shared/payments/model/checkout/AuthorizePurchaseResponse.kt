/*
 * Models the two possible outcomes of authorizing a purchase.
 */
package com.fenlevel.shared.payments.model.checkout

/**
 * Each subclass fixes purchaseSuccessful: Failure passes false and Success passes true.
 */
sealed class AuthorizePurchaseResponse(val purchaseSuccessful: Boolean) {
    data class Failure(val authorizePurchaseFailure: AuthorizePurchaseFailure) :
        AuthorizePurchaseResponse(false)

    data class Success(val orderConfirmationSummary: OrderConfirmationSummary) :
        AuthorizePurchaseResponse(true)
}
