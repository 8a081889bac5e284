/*
 * Models one saved address so it can be encoded and decoded with kotlinx.serialization, and passed
 * between Android components as a Parcelable.
 */
package com.fenlevel.shared.payments.model.address

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Most serialized keys are snake_case names set by SerialName, but city and province keep their
 * property names. Postal code, second address line, province id and province default to null, so
 * input without them still decodes. The delivery and billing flags are independent, so one address
 * can be both.
 */
@Parcelize
@Serializable
data class Address(
    @SerialName(value = "address_id")
    val addressId: Int,
    @SerialName(value = "is_delivery_address")
    val isDeliveryAddress: Boolean,
    @SerialName(value = "is_billing_address")
    val isBillingAddress: Boolean,
    @SerialName(value = "first_name")
    val firstName: String,
    @SerialName(value = "last_name")
    val lastName: String,
    @SerialName(value = "country_code")
    val countryCode: String,
    @SerialName(value = "country_display_name")
    val countryDisplayName: String,
    @SerialName(value = "postal_code")
    val postalCode: String? = null,
    @SerialName(value = "address_line_1")
    val addressLine1: String,
    @SerialName(value = "address_line_2")
    val addressLine2: String? = null,
    val city: String,
    @SerialName(value = "province_id")
    val provinceId: Int? = null,
    val province: String? = null,
) : Parcelable
