/*
 * Serializable model of the address list reply, holding the saved addresses and the default ids.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both default ids are non-null Ints, so a reply missing either key fails to decode.
 */
@Serializable
data class AddressesResponse(
    val addresses: List<Address>,
    @SerialName("default_delivery_address_id") val defaultDeliveryAddressId: Int,
    @SerialName("default_delivery_option_category_id") val defaultDeliveryOptionCategoryId: Int
)
