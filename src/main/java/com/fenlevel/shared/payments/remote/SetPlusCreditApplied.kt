/*
 * Yields the CheckoutSession decoded from a 2xx body; a non-2xx status throws
 * HttpException.fromStatus instead, and no error body is ever decoded here.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.setPlusCreditApplied(): CheckoutSession = when {
    status.isSuccess() -> call.body<CheckoutSession>()
    else -> throw HttpException.fromStatus(status)
}
