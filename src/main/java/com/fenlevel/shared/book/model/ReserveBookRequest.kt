/*
 * Serializable payload naming the book and shop for a reservation.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReserveBookRequest(
    val isbn: String,

    @SerialName("shopid")
    val shopId: Int,
)
