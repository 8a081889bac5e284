package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Successful response from the addAddress operation.
 * @property createdAddressId The id of the created address.
 * @property allAddresses All addresses for the user.
 */
@Serializable
data class AddAddressSuccess(
    @SerialName("created_address_id")
    val createdAddressId: Int,

    @SerialName("all_addresses")
    val allAddresses: List<Address>,
)
