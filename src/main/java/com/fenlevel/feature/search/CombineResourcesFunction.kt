/*
 * A suspending two-argument function that returns its inputs unchanged as one pair, so a caller
 * can still react to each resource's own Loading, Success or Error state.
 */
package com.fenlevel.feature.search

import com.fenlevel.common.Resource
import com.fenlevel.shared.model.Component

// Pairs the latest components and navigation resources
internal object CombineResourcesFunction :
    suspend (Resource<Array<Component>>, Resource<Pair<*, *>>) -> Pair<Resource<Array<Component>>, Resource<Pair<*, *>>> {
    override suspend fun invoke(
        components: Resource<Array<Component>>,
        navigation: Resource<Pair<*, *>>
    ): Pair<Resource<Array<Component>>, Resource<Pair<*, *>>> = components to navigation
}
