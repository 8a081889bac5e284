/*
 * Turns an expired local token or an HTTP 401 response into a TokenValidationException, flagged by
 * whether the server detected it; prevalidateToken checks locally before delegating to
 * detectRemoteTokenExceptions.
 */
package com.fenlevel.shared.util

import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.authentication.model.isExpired
import java.io.IOException

data class TokenValidationException(
    override val message: String,
    override val cause: Throwable?,
    val wasRemoteDetection: Boolean
) : IOException(message, cause)

private const val HTTP_STATUS_UNAUTHORIZED = 401

internal suspend inline fun <T> prevalidateToken(token: UserToken?, crossinline block: suspend () -> T): T {
    // A null token skips the local expiry check, and only remote detection applies.
    if (token != null && token.isExpired()) {
        throw TokenValidationException("Expired user token detected locally", null, false)
    } else {
        return detectRemoteTokenExceptions(block)
    }
}

/**
 * Runs the block with no local or remote token checks, so an HttpException propagates as-is.
 */
internal suspend inline fun <T> skipTokenValidation(crossinline block: suspend () -> T): T {
    return block()
}

@Suppress("TooGenericExceptionThrown")
internal suspend inline fun <T> detectRemoteTokenExceptions(crossinline block: suspend () -> T): T {
    return try {
        block()
    } catch (e: HttpException) {
        // Other status codes rethrow the original HttpException unchanged.
        if (e.httpStatusCode == HTTP_STATUS_UNAUTHORIZED) {
            throw TokenValidationException("Invalid user token detected remotely", e, true)
        } else {
            throw e
        }
    }
}
