/*
 * Serializable wrapper that reads the list of provinces from the JSON key address_provinces.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProvincesResponse(
    @SerialName("address_provinces") val addressProvinces: List<AddressProvince>
)
