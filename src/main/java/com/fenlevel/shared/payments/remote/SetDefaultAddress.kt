/*
 * Returns nothing on a 2xx status and throws HttpException.fromStatus otherwise, leaving the body
 * unread.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.util.HttpException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.setDefaultAddress() {
    if (!status.isSuccess()) throw HttpException.fromStatus(status)
}
