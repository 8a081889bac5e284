/*
 * Holds one country's address-form settings, decoded with kotlinx.serialization from snake_case
 * JSON keys: display labels plus flags for postal-code and province input.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the three label fields have defaults, used when their keys are absent; every other key must
 * be present or decoding fails.
 */
@Serializable
data class AddressCountry(

    @SerialName("country_code")
    val countryCode: String,

    @SerialName("country_display_name")
    val countryDisplayName: String,

    @SerialName("postal_code_display_name")
    val postalCodeDisplayName: String = "Postal code",

    @SerialName("province_display_name")
    val provinceDisplayName: String = "State",

    @SerialName("city_display_name")
    val cityDisplayName: String = "City",

    @SerialName("is_postal_code_mandatory")
    val isPostalCodeMandatory: Boolean,

    @SerialName("is_province_freeform")
    val isProvinceFreeform: Boolean,

    @SerialName("is_valid_delivery_address_country")
    val isValidDeliveryAddressCountry: String,

    @SerialName("is_valid_billing_address_country")
    val isValidBillingAddressCountry: String,
)
