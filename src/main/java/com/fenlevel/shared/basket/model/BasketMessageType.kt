/*
 * Basket message kinds whose serial names are the lowercase strings error and info.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BasketMessageType {
    @SerialName("error") ERROR,
    @SerialName("info") INFO,
}
