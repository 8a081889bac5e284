/*
 * Formats an Address for display: hint and summary join their non-null, non-blank fields with ", "
 * in a fixed order, so missing fields leave no empty gaps.
 */
package com.fenlevel.common.extension

import com.fenlevel.shared.payments.model.address.Address

fun Address.addressHint(): String {
    return listOf(
        addressLine1,
        city,
        postalCode
    ).filterNot { it.isNullOrBlank() }
        .joinToString()
}

fun Address.addressSummary(): String {
    return listOf(
        addressLine1,
        addressLine2,
        city,
        province,
        postalCode
    ).filterNot { it.isNullOrBlank() }
        .joinToString()
}

fun Address.fullName(): String {
    return "$firstName $lastName"
}
