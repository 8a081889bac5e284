/*
 * Decodes a 2xx response body into AddressesResponse and throws HttpException for every other
 * status.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.address.AddressesResponse
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * A non-2xx status throws before decoding, so callers only ever receive a decoded
 * AddressesResponse.
 */
internal suspend inline fun HttpResponse.getAddresses(): AddressesResponse =
    if (status.isSuccess()) body<AddressesResponse>() else throw HttpException.fromStatus(status)
