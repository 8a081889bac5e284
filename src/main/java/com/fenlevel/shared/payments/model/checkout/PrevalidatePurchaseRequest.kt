/*
 * Serializable request that wraps one selected payment method under the JSON key
 * selected_payment_method.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrevalidatePurchaseRequest(
    @SerialName("selected_payment_method") val selectedPaymentMethod: SelectedPaymentMethod
)
