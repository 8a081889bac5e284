/*
 * Yields a CheckoutSession from a successful response body, throwing HttpException when the status
 * falls outside 2xx.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.newCheckoutSession(): CheckoutSession =
    if (status.isSuccess()) {
        // The return type tells body() to produce a CheckoutSession.
        body()
    } else {
        throw HttpException.fromStatus(status)
    }
