/*
 * Request body naming the delivery option category to become the new default; the id is required
 * when decoded.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetDefaultDeliveryOptionRequest(
    @SerialName("new_default_delivery_option_category_id")
    val newDefaultDeliveryOptionCategoryId: Int
)
