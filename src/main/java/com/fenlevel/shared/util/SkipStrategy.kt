package com.fenlevel.shared.util

/**
 * A cache strategy which will always skip using caches.
 */
class SkipStrategy : CacheStrategy {

    override fun isValid(cacheItem: CacheItem<*>): Boolean {
        return false
    }

}
