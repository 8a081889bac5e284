package com.fenlevel.shared.util

/**
 * A sealed class for representing the result of an IO operation.
 */
sealed class IOResult<T : Any?> {
    companion object {
        inline fun <T : Any> success(value: T) = Success(value)
        inline fun <T : Any?> failure(exception: Exception) = Failure<T>(exception, null)
    }

    data class Success<T : Any>(val data: T) : IOResult<T>()

    data class Failure<T : Any?>(val exception: Exception, val data: T? = null) : IOResult<T?>()
}
