/*
 * Deserializes a CountriesResponse from a 2xx response and turns any other status into a thrown
 * HttpException.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.address.CountriesResponse
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getCountries(): CountriesResponse =
    if (status.isSuccess()) {
        // Ktor infers the target type from the function's return type.
        body()
    } else {
        throw HttpException.fromStatus(status)
    }
