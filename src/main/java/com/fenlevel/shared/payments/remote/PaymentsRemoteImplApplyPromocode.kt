/*
 * Returns the CheckoutSession decoded from a 2xx response and throws HttpException built from the
 * status otherwise.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Any non-2xx status, 422 included, throws before the body is read.
 */
internal suspend inline fun HttpResponse.applyPromocode(): CheckoutSession =
    if (status.isSuccess()) body<CheckoutSession>() else throw HttpException.fromStatus(status)
