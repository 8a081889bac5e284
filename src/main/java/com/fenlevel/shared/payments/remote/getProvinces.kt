/*
 * Converts a 2xx HTTP response into a ProvincesResponse and throws HttpException built from any
 * other status.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.address.ProvincesResponse
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getProvinces(): ProvincesResponse =
    if (status.isSuccess()) {
        // Deserialization target comes from the declared return type.
        body()
    } else {
        throw HttpException.fromStatus(status)
    }
