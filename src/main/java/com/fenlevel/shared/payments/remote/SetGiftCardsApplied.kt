/*
 * Decodes a 2xx response body into a CheckoutSession; any other status throws
 * HttpException.fromStatus without reading the body, so callers never receive an error payload.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.setGiftCardsApplied(): CheckoutSession = when {
    status.isSuccess() -> call.body<CheckoutSession>()
    else -> throw HttpException.fromStatus(status)
}
