/*
 * Loads the browse hierarchy and publishes it through LiveData for the browse screen to observe.
 * fetchData either shows a NavigationItem it already has straight away, or fetches the
 * "categories" tree on viewModelScope. The fetch emits Loading, then Success or Error. Success
 * holds either the level of the item found by id or the root sections with a null item; Error is
 * emitted on IOException. processNavigationItem is the single place that sets both the screen
 * title and the sections for an item's level.
 */
package com.fenlevel.feature.browse.browse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.navigation.NavigationDataSource
import com.fenlevel.shared.navigation.model.NavigationItem
import com.fenlevel.shared.navigation.model.NavigationSection
import com.fenlevel.shared.navigation.model.findNavigationItem
import kotlinx.coroutines.launch
import java.io.IOException

@OpenForTesting
open class BrowseViewModel constructor(
    application: Application,
    private val navigationDataSource: NavigationDataSource
) : AndroidViewModel(application) {

    /**
     * Used when no data source is injected; it takes the source from
     * Data.provideNavigationDataSource().
     */
    constructor(application: Application) : this(application, Data.provideNavigationDataSource())

    private val _screenTitle = MutableLiveData<String?>(null)
    private val _navigationSections = MutableLiveData<Resource<Pair<NavigationItem?, List<NavigationSection>>>>()

    open fun fetchData(navigationItemId: Int) {
        fetchData(navigationItemId = navigationItemId, null, null, 0)
    }

    open fun fetchData() {
        fetchData(navigationItemId = -1, null, null, 0)
    }

    /**
     * processNavigationItem returns Unit, which is non-null, so the launch after ?: runs only when
     * navigationItem is null. A known item therefore skips the network call and emits no Loading
     * state.
     */
    open fun fetchData(navigationItemId: Int, navigationItem: NavigationItem?, contentContext: String?, navigationDepth: Int) {
        navigationItem?.let {
            processNavigationItem(it, contentContext, navigationDepth)
        } ?: viewModelScope.launch {
            _navigationSections.value = Resource.Loading()
            try {
                val navigationResponse = navigationDataSource.getNavigationTree("categories")
                if (navigationItemId != -1) {
                    var navigationItem = findNavigationItem(navigationItemId, sections = navigationResponse.navigationSections)
                    if (navigationItem != null) {
                        // An item found by id is shown at depth 1, so its name becomes the screen
                        // title, and contentContext is dropped.
                        processNavigationItem(navigationItem, null, 1)
                        return@launch
                    }
                }
                // Reached when the id is -1 or is not found in the tree, so the root sections are
                // shown with a null item.
                _navigationSections.value = Resource.Success(null to navigationResponse.navigationSections)
            } catch (e: IOException) {
                trackException(e)
                _navigationSections.value = Resource.Error(e)
            }
        }
    }

    internal fun findNavigationItem(navigationItemId: Int, sections: List<NavigationSection>): NavigationItem? {
        return NavigationItem.findNavigationItem(navigationItemId, sections)
    }

    internal fun processNavigationItem(navigationItem: NavigationItem, contentContext: String?, navigationDepth: Int) {
        // Depth 0 clears the title; at depth 2, for example, the title becomes the item's name.
        _screenTitle.value = if (navigationDepth == 0) null else navigationItem.name
        _navigationSections.value = Resource.Success(navigationItem to navigationItem.navigationSections)
    }

    open val navigationSections: LiveData<Resource<Pair<NavigationItem?, List<NavigationSection>>>> get() = _navigationSections

    open val screenTitle: LiveData<String?> get() = _screenTitle
}
