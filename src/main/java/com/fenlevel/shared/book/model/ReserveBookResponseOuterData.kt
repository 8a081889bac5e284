/*
 * Middle layer of the reply, holding a result string beside the innermost data object.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class ReserveBookResponseOuterData(
    val result: String,
    val data: ReserveBookResponseData,
)
