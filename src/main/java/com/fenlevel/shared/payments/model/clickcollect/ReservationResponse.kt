/*
 * Models an outcome as two sealed cases; successful is fixed true in Success and false in Failure,
 * so a when over them needs no else branch.
 */
package com.fenlevel.shared.payments.model.clickcollect

sealed class ReservationResponse(
    val successful: Boolean
) {
    data class Success(val reservationSummary: ReservationSummary): ReservationResponse(true)
    data class Failure(val reservationFailure: ReservationFailure): ReservationResponse(false)
}
