/*
 * Request body for authorizing a purchase, serialized under snake_case keys.
 */
package com.fenlevel.shared.payments.model.checkout

import com.fenlevel.shared.payments.model.BraintreePaymentInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payment info is nullable, so a request may be built without Braintree details.
 */
@Serializable
data class AuthorizePurchaseRequest(
    @SerialName("braintree_payment_info")
    val braintreePaymentInfo: BraintreePaymentInfo?
)
