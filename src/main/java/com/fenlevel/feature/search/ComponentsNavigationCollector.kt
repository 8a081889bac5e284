/*
 * Renders the search start screen from a pair of components and navigation resources. It chooses
 * between the loading state, the start content and an error. A Loading value from either resource
 * wins. Otherwise the components resource alone decides the outcome, and navigation is passed
 * along to be shown only if it succeeded. A JSON conversion failure on the home screen is rescued
 * with fallback components from remote config.
 */
package com.fenlevel.feature.search

import com.fenlevel.common.Resource
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.process
import com.fenlevel.feature.browse.browse.ItemSectionPair
import com.fenlevel.featureflag.RemoteConfigManagerImpl
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.util.isJsonConvertException
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentsNavigationCollector(
    private val fragment: SearchFragment
) : FlowCollector<Pair<Resource<Array<Component>?>, Resource<ItemSectionPair>>> {

    override suspend fun emit(value: Pair<Resource<Array<Component>?>, Resource<ItemSectionPair>>) {
        val componentsResource = value.first
        val navigationResource = value.second

        // Drops emissions once the fragment is no longer added, since the branches below update
        // its adapter and view state.
        if (!fragment.isAdded) return

        when {
            // Show loading until both resources have loaded
            componentsResource is Resource.Loading || navigationResource is Resource.Loading -> {
                fragment.displayViewState(SearchFragment.ViewState.LOADING)
                fragment.announceForAccessibility(R.string.loading_generic)
            }

            componentsResource is Resource.Success -> {
                // A successful but null payload clears the list with an empty array rather than
                // failing.
                fragment.searchStartComponentsAdapter.components = componentsResource.data ?: arrayOf<Component>()
                fragment.displayNavigationIfSuccessful(navigationResource)
                fragment.displayViewState(SearchFragment.ViewState.START)
            }

            componentsResource is Resource.Error -> {
                // Only a JSON conversion error while the home view is showing gets the fallback;
                // every other error shows the generic error.
                if (componentsResource.error.isJsonConvertException() && fragment.isShowingHome()) {
                    val simplifiedComponentsHome = RemoteConfigManagerImpl.instance.fallbackComponentsHome
                    if (simplifiedComponentsHome != null) {
                        fragment.searchStartComponentsAdapter.components = simplifiedComponentsHome.process()
                        fragment.displayNavigationIfSuccessful(navigationResource)
                        fragment.displayViewState(SearchFragment.ViewState.START)
                    } else {
                        fragment.displayGenericError(componentsResource.error)
                    }
                } else {
                    fragment.displayGenericError(componentsResource.error)
                }
            }
        }
    }
}
