/*
 * Collects the combined components-and-navigation flow into the fragment's collector, suspending
 * for as long as the flow keeps emitting.
 */
package com.fenlevel.feature.search

import com.fenlevel.common.Resource
import com.fenlevel.feature.browse.browse.ItemSectionPair
import com.fenlevel.shared.model.Component
import kotlinx.coroutines.flow.Flow

internal class ObserveComponentsNavigationAction(
    private val result: Flow<Pair<Resource<Array<Component>?>, Resource<ItemSectionPair>>>,
    private val fragment: SearchFragment
) {
    suspend fun run() {
        result.collect(ComponentsNavigationCollector(fragment))
    }
}
