/*
 * Carries a reservation summary as five required strings, which kotlinx.serialization reads and
 * writes under the snake_case keys given in each SerialName.
 */
package com.fenlevel.shared.payments.model.clickcollect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing or its value is null.
 */
@Serializable
data class ReservationSummary(
    @SerialName("order_number") val orderNumber: String,
    @SerialName("collection_time_description") val collectionTimeDescription: String,
    @SerialName("collection_location_description") val collectionLocationDescription: String,
    @SerialName("payment_hint") val paymentHint: String,
    @SerialName("confirmation_email_address") val confirmationEmailAddress: String,
)
