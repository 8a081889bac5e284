package com.fenlevel.common.page

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.extension.process
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.page.PageDataSource
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Common CachingPageViewModel.
 */
@OpenForTesting
open class CachingPageViewModel(
    application: Application,
    analyticsManager: AnalyticsManager,
    basketDataSource: BasketDataSource,
    availabilityDataSource: AvailabilityDataSource,
    private val pageDataSource: PageDataSource,
    open val fetchAction : suspend (PageDataSource) -> Components,
    private val componentCache: ComponentCache
) : CallToActionEnabledViewModel(application, analyticsManager, basketDataSource, availabilityDataSource) {

    /**
     * This stops a second fetch while one is running. It is set back to true only after an
     * IOException or by removeData.
     */
    internal var fetchRequired: Boolean = true

    private var fetchJob: Job? = null

    private val _components = MutableLiveData<Resource<Array<Component>?>>()

    private fun cacheComponents(data: Array<Component>) {
        clearCachedCallToActionSuccesses()
        componentCache.cacheComponents(data)
    }

    private fun loadFromCache(): Array<Component>? {
        return componentCache.loadFromCache()
    }

    /**
     * Fetches the data required for the UI. Only does this if it is really necessary, i.e. the LivedData has no data currently in it.
     */
    fun fetchData() {
        // The fetch is skipped when data is already shown or a fetch is in progress.
        if (_components.value?.data() == null && fetchRequired) {
            fetchRequired = false
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch {
                // Cached components are shown while loading. On the first load this is null.
                _components.value = Resource.Loading(loadFromCache())
                try {
                    val data = fetchAction(pageDataSource).process()
                    // The cache is updated before publishing. Each new set of data also clears the
                    // stored call-to-action successes.
                    cacheComponents(data)
                    _components.value = Resource.Success(data)
                }
                catch (exception: IOException) {
                    this.trackException(exception)
                    fetchRequired = true
                    _components.value = Resource.Error(exception, loadFromCache())
                }
            }
        }
    }

    /**
     * Returns a [LiveData] instance, which can be observed by UI to react to the component data.
     * @return [LiveData] instance, which holds a [Resource] containing a nullable array of [Component]
     */
    val components: LiveData<Resource<Array<Component>?>>
        get() = _components

    /**
     * Clears current data.
     */
    fun removeData() {
        componentCache.clearCache()
        // Success with null data, together with fetchRequired, makes the next fetchData fetch
        // again.
        _components.value = Resource.Success(null)
        fetchRequired = true
    }
}
