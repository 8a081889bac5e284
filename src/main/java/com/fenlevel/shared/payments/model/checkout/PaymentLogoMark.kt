/*
 * Pairs a logo mark's type with its vector Image for JSON.
 */
package com.fenlevel.shared.payments.model.checkout

import com.fenlevel.shared.model.Image
import kotlinx.serialization.Serializable

@Serializable
data class PaymentLogoMark(
    val type: PaymentLogoMarkType,
    val vector: Image
)
