/*
 * Maps a 2xx response to its decoded CheckoutSession, while every non-2xx status is thrown as
 * HttpException.fromStatus before any body decoding happens.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.unapplyPromocode(): CheckoutSession = when {
    status.isSuccess() -> call.body<CheckoutSession>()
    else -> throw HttpException.fromStatus(status)
}
