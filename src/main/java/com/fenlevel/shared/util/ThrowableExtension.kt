/*
 * Checks whether a throwable, its cause or its cause's cause is a Ktor JSON conversion error or a
 * socket timeout, so errors wrapped up to two levels deep still match. Deeper nesting returns
 * false.
 */
package com.fenlevel.shared.util

import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.serialization.JsonConvertException

fun Throwable.isJsonConvertException(): Boolean {
    return when {
        this is JsonConvertException -> true
        this.cause is JsonConvertException -> true
        this.cause?.cause is JsonConvertException -> true
        else -> false
    }
}

fun Throwable.isSocketTimeoutException(): Boolean {
    return when {
        this is SocketTimeoutException -> true
        this.cause is SocketTimeoutException -> true
        this.cause?.cause is SocketTimeoutException -> true
        else -> false
    }
}
