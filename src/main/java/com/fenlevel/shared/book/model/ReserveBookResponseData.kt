/*
 * Innermost reply payload, where the JSON keys ccorderno and CTAText map to orderNumber and
 * ctaText, and other keys match the property names.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReserveBookResponseData(
    @SerialName("ccorderno") val orderNumber: Int,
    val headerText: String,
    val descriptionText: String,
    @SerialName("CTAText") val ctaText: String,
)
