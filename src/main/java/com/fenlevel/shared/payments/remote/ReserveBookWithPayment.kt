package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.clickcollect.ReservationFailure
import com.fenlevel.shared.payments.model.clickcollect.ReservationResponse
import com.fenlevel.shared.payments.model.clickcollect.ReservationSummary
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

// Two specific error statuses carry a reservation failure body; any other error status is thrown.
suspend fun HttpResponse.reserveBookWithPayment(): ReservationResponse =
    when {
        status.isSuccess() -> ReservationResponse.Success(call.body<ReservationSummary>())
        // Success is tested first, so only non-2xx statuses reach this test, and the else branch
        // gets exactly the 422 and 402 statuses.
        status != HttpStatusCode.UnprocessableEntity && status != HttpStatusCode.PaymentRequired -> throw HttpException.fromStatus(status)
        else -> ReservationResponse.Failure(call.body<ReservationFailure>())
    }
