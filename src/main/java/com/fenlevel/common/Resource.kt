/*
 * Tags a value as loaded, loading or failed with an exception; data() returns whatever value the
 * state carries, possibly null.
 */
package com.fenlevel.common

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Loading<out T>(val data: T? = null) : Resource<T>()
    data class Error<out T>(val error: Exception, val data: T? = null) : Resource<T>()

    fun data(): T? = when (this) {
        is Success -> data
        is Error -> data
        is Loading -> data
    }
}
