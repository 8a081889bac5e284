package com.fenlevel.shared.util

/**
 * A cache strategy which will only use cached values for a certain amount of time.
 * @param expiry the amount of time in milliseconds before cached values are no longer valid.
 */
data class TimeStrategy(
    private val expiry: Long = DEFAULT
) : CacheStrategy {

    override fun isValid(cacheItem: CacheItem<*>): Boolean {
        return getSystemTimeInMillis() - cacheItem.time <= expiry
    }

    companion object {
        private const val DEFAULT = 6 * 3600000L
        const val SECOND = 1000L
        const val MINUTE = 60000L
        const val HOUR = 3600000L
    }
}
