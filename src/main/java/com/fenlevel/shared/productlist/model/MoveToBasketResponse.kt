/*
 * Serializable response payload whose only field is a message string.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.Serializable

@Serializable
data class MoveToBasketResponse(
    val message: String,
)
