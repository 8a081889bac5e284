/*
 * Serializable wrapper whose data field carries one Basket payload.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketResponse(
    val data: Basket
)
