/*
 * Holds one province, decoded from snake_case JSON keys.
 */
package com.fenlevel.shared.payments.model.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so all four keys are required; country_code matches the key used by
 * AddressCountry.
 */
@Serializable
data class AddressProvince(

    @SerialName("province_id")
    val provinceId: Int,

    @SerialName("province_code")
    val provinceCode: String,

    @SerialName("province_display_name")
    val provinceDisplayName: String,

    @SerialName("country_code")
    val countryCode: String
)
