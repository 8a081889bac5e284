/*
 * Turns an HTTP response into decoded Components for the caller.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Only 2xx statuses reach body decoding; any other status throws an HttpException built from that
 * status.
 */
internal suspend fun HttpResponse.fetchComponents(): Components =
    if (status.isSuccess()) body<Components>() else throw HttpException.fromStatus(status)
