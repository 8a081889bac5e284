/*
 * Loads the component list for a browse page and publishes it as a Resource through LiveData that
 * the screen observes. Each fetchData call runs in viewModelScope, clears the cached
 * call-to-action successes, publishes Loading, then publishes Success with the processed
 * components, or Error when an IOException occurs. One sentinel page id reads fallback home
 * components from remote config instead of the page data source.
 */
package com.fenlevel.feature.browse.page

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.extension.process
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.featureflag.RemoteConfigManagerImpl
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.page.PageDataSource
import com.fenlevel.shared.util.Constants
import java.io.IOException
import kotlinx.coroutines.launch

open class PageViewModel(
    application: Application,
    analyticsManager: AnalyticsManager,
    basketDataSource: BasketDataSource,
    availabilityDataSource: AvailabilityDataSource,
    private val pageDataSource: PageDataSource
) :
    CallToActionEnabledViewModel(application, analyticsManager, basketDataSource, availabilityDataSource) {

    /**
     * Only this view model writes the mutable holder, and observers get the read-only components
     * view.
     */
    private val _components = MutableLiveData<Resource<Array<Component>>>()

    open val components: LiveData<Resource<Array<Component>>>
        get() = _components

    /**
     * Lets the view model be created from an Application alone by taking every other dependency
     * from the shared providers.
     */
    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        basketDataSource = Data.provideBasketDataSource(),
        pageDataSource = Data.providePageDataSource(),
        availabilityDataSource = Data.provideAvailabilityDataSource()
    )

    open fun fetchData(pageId: Int) {
        viewModelScope.launch {
            clearCachedCallToActionSuccesses()
            _components.value = Resource.Loading()
            try {
                val componentsHome =
                    // Sentinel page id: use the fallback home components from remote config
                    if (pageId == Constants.PAGE_ID_TEST_FALLBACK_COMPONENTS) {
                        RemoteConfigManagerImpl.instance.fallbackComponentsHome
                            ?: throw IOException()
                    } else {
                        pageDataSource.getComponents(pageId)
                    }
                _components.value = Resource.Success(componentsHome.process())
            } catch (io: IOException) {
                trackException(io)
                _components.value = Resource.Error(io)
            }
        }
    }
}
