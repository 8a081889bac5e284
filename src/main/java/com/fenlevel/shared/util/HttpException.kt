package com.fenlevel.shared.util

import ne.v_2
import java.io.IOException

data class HttpException(
    override val cause: Throwable?,
    val httpStatusCode: Int,
    override val message: String = "Http Exception : $httpStatusCode"
) : IOException(message, cause) {

    companion object {
        fun fromStatus(httpStatusCode: v_2): HttpException {
            return HttpException(
                cause = null,
                httpStatusCode = httpStatusCode.g0()
            )
        }

    }
}
