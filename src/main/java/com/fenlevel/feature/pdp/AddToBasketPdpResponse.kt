/*
 * Carries a single nullable message string for an add-to-basket response.
 */
package com.fenlevel.feature.pdp

data class AddToBasketPdpResponse(
    val message: String?,
)
