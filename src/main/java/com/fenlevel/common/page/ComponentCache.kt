/*
 * Holds one component array in memory by reference until it is replaced or cleared; loadFromCache
 * returns null when the cache is empty.
 */
package com.fenlevel.common.page

import com.fenlevel.shared.model.Component

class ComponentCache {
    private var components: Array<Component>? = null
    fun cacheComponents(array: Array<Component>) {
        components = array
    }

    fun clearCache() {
        components = null
    }

    fun loadFromCache(): Array<Component>? {
        return components
    }
}
