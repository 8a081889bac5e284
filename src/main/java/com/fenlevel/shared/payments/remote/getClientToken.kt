/*
 * Reads a ClientToken from an HTTP response, or throws HttpException when the status is not 2xx.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.ClientToken
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getClientToken(): ClientToken =
    if (status.isSuccess()) {
        // The declared return type selects the body's deserialization target.
        body()
    } else {
        throw HttpException.fromStatus(status)
    }
