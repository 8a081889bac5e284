/*
 * Decodes a 2xx HttpResponse into a CheckoutSession and throws HttpException for any other status.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Unlike addAddress, a 422 gets no failure body here and throws like every other error status.
 */
internal suspend inline fun HttpResponse.addGiftCard(): CheckoutSession =
    if (status.isSuccess()) body<CheckoutSession>() else throw HttpException.fromStatus(status)
