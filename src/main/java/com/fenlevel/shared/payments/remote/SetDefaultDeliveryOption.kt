/*
 * Completes silently for any 2xx status; every other status becomes a thrown HttpException, with
 * the body unread.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.util.HttpException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.setDefaultDeliveryOption() {
    if (!status.isSuccess()) throw HttpException.fromStatus(status)
}
