/*
 * Top-level reserve reply, decoded by kotlinx.serialization: an integer status alongside the
 * nested outer data object.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class ReserveBookResponse(
    val status: Int,
    val data: ReserveBookResponseOuterData,
)
