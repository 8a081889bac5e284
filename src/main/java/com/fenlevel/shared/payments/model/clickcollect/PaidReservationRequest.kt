/*
 * Bundles an ISBN, a shop id and Braintree payment details into one request, serialized with
 * snake_case keys except isbn, which keeps its name.
 */
package com.fenlevel.shared.payments.model.clickcollect

import com.fenlevel.shared.payments.model.BraintreePaymentInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class PaidReservationRequest(
    val isbn: String,
    @SerialName("shop_id")
    val shopId: Int,
    @SerialName("braintree_payment_info")
    val braintreePaymentInfo: BraintreePaymentInfo
)
