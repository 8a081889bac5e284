package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to the addAddress operation.
 * @property newAddress The new address to add.
 */
@Serializable
data class AddAddressRequest(
    @SerialName("new_address")
    val newAddress: Address,
)
