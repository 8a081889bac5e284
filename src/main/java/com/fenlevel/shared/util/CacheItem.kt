/*
 * Wraps a cached value with its creation time and leaves the validity check to a CacheStrategy.
 */
package com.fenlevel.shared.util

data class CacheItem<T : Any>(
    val value: T,
    val time: Long = getSystemTimeInMillis(),
) {
    fun isValid(strategy: CacheStrategy): Boolean {
        return strategy.isValid(this)
    }
}
