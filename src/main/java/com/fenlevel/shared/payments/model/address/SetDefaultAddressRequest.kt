/*
 * Serializable request body that carries a nullable id for the new default delivery address, under
 * the key new_default_delivery_address_id.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetDefaultAddressRequest(
    @SerialName("new_default_delivery_address_id") val newDefaultDeliveryAddress: Int?
)
