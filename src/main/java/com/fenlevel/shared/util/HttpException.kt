/*
 * Wraps an HTTP status code as an IOException. fromStatus builds one with no cause, so the message
 * defaults to "Http Exception : " plus the numeric code, for example 404.
 */
package com.fenlevel.shared.util

import io.ktor.http.HttpStatusCode
import java.io.IOException

data class HttpException(
    override val cause: Throwable?,
    val httpStatusCode: Int,
    override val message: String = "Http Exception : $httpStatusCode"
) : IOException(message, cause) {

    companion object {
        fun fromStatus(httpStatusCode: HttpStatusCode): HttpException {
            return HttpException(
                cause = null,
                httpStatusCode = httpStatusCode.value
            )
        }

    }
}
