package com.fenlevel.common

/**
 * Wraps data that is to be acted on once only (a message, a navigation), even when it is observed again.
 */
class Event<out T>(private val data: T) {
    private var hasBeenHandled = false

    /** Returns the data the first time and null after that. */
    fun getDataIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return data
    }
}

/**
 * Processes a [Event]-wrapped [Resource], invoking [handler] with the data
 * only if it hasn't been handled before; already handled data is ignored.
 */
inline fun <T> Resource<Event<T>>.handleOnce(handler: (T) -> Unit) {
    // Skipped when data() is null or the event was already handled.
    data()?.getDataIfNotHandled()?.let(handler)
}
