/*
 * Records the chosen payment method and implements Parcelable; it is also JSON-serializable.
 */
package com.fenlevel.shared.payments.model.checkout

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * paymentCardId defaults to null, so it may be left out both in JSON and at construction.
 */
@Serializable
@Parcelize
data class SelectedPaymentMethod(
    @SerialName("payment_method_type")
    val paymentMethodType: PaymentMethodType,
    @SerialName("payment_card_id")
    val paymentCardId: Int? = null,
) : Parcelable
