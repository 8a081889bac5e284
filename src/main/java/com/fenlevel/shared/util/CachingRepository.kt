/*
 * Keeps an in-memory map from arbitrary keys to timestamped values, with two read paths.
 * cacheOrFetch returns a valid cached value, or fetches and stores a new one. cacheAndRefetch
 * reports any valid cached value first and then always fetches again. A null strategy falls back
 * to SkipStrategy, and the HashMap has no locking.
 */
package com.fenlevel.shared.util

open class CachingRepository {

    @PublishedApi
    internal val memoryCache: HashMap<Any, CacheItem<*>> = hashMapOf()

    inline fun <reified T : Any> cacheOrFetch(
        cacheKey: Any,
        strategy: CacheStrategy? = TimeStrategy(),
        fetchFunction: () -> T
    ): T {
        val cacheItem = memoryCache[cacheKey]
        if (cacheItem != null) {
            val isValid = cacheItem.isValid(strategy ?: SkipStrategy())
            // A valid entry whose value is not of type T is treated as a miss, because the reified
            // safe cast gives null; the entry is then removed and refetched.
            val cachedValue = cacheItem.value as? T
            if (isValid && cachedValue != null) {
                return cacheItem.value as T
            } else {  //remove cache entry if it's expired
                memoryCache.remove(cacheKey)
            }
        }
        val fetchedItem = fetchFunction()
        memoryCache[cacheKey] = CacheItem(fetchedItem)
        return fetchedItem
    }

    inline fun <reified T : Any> cacheAndRefetch(
        cacheKey: Any,
        strategy: CacheStrategy? = TimeStrategy(),
        fetchFunction: () -> T,
        cacheHitHandler: (T) -> Unit,
        cacheUpdatedHandler: (T) -> Unit,
    ) {
        val cacheItem = memoryCache[cacheKey]
        if (cacheItem == null) {
            val fetchedItem = fetchFunction()
            memoryCache[cacheKey] = CacheItem(fetchedItem)
            cacheUpdatedHandler(fetchedItem)
            return
        }

        var cacheHit = false

        val isValid = cacheItem.isValid(strategy ?: SkipStrategy())
        val cachedValue = cacheItem.value as? T
        if (isValid && cachedValue != null) {
            cacheHitHandler(cacheItem.value as T)
            cacheHit = true
        }

        val fetchedItem = fetchFunction()
        memoryCache.remove(cacheItem)
        memoryCache[cacheKey] = CacheItem(fetchedItem)

        // cacheUpdatedHandler runs when there was no hit or when the fetched value differs by
        // equals, so an unchanged value already reported from cache is not reported twice.
        val valueChanged = cacheItem.value != fetchedItem
        if (!cacheHit || valueChanged) {
            cacheUpdatedHandler(fetchedItem)
        }
    }
}
