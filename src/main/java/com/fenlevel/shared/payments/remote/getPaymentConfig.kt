/*
 * Extracts a PaymentConfig from a response body on 2xx status; any other status throws
 * HttpException.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.PaymentConfig
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getPaymentConfig(): PaymentConfig =
    if (status.isSuccess()) {
        // The expected type PaymentConfig drives body deserialization.
        body()
    } else {
        throw HttpException.fromStatus(status)
    }
