package com.fenlevel.common

/**
 * Processes a [Event]-wrapped [Resource], invoking [handler] with the data
 * only if it hasn't been handled before; already handled data is ignored.
 */
inline fun <T> Resource<Event<T>>.handleOnce(handler: (T) -> Unit) {
    // Skipped when data() is null or the event was already handled.
    data()?.getDataIfNotHandled()?.let(handler)
}
