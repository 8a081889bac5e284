/*
 * Serializable body: isbn and quantity required, basketItemId nullable, source defaulting to null.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateBasketRequest(
    val isbn: String,
    val basketItemId: Int?,
    val quantity: Int,
    val source: String? = null
)
