package com.fenlevel.shared.util;

/**
 * Strategy for checking if cached data is still valid
 */
public interface CacheStrategy {
    /**
     * Determine if the cached data is still valid
     * @return true if data can be used, false if fresh data should be fetched
     */
    boolean isValid(CacheItem<?> cacheItem);
}
