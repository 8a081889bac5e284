/*
 * Serializable basket message text tagged with an error or info type.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketMessage(
    val message: String,
    val type: BasketMessageType,
)
