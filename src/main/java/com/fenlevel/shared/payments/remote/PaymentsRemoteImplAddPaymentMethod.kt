/*
 * Reads a CheckoutSession from a response whose status is 2xx and throws HttpException for every
 * other status.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * The body is read only on 2xx, so a 402 or 422 throws instead of decoding a failure.
 */
internal suspend inline fun HttpResponse.addPaymentMethod(): CheckoutSession =
    if (status.isSuccess()) body<CheckoutSession>() else throw HttpException.fromStatus(status)
