/*
 * Serializable wrapper that reads the list of countries from the JSON key address_countries.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountriesResponse(
    @SerialName("address_countries") val addressCountries: List<AddressCountry>
)
