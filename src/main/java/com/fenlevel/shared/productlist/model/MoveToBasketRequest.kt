/*
 * Serializable request payload carrying a single ISBN string, its only field.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.Serializable

@Serializable
data class MoveToBasketRequest(
    val isbn: String,
)
