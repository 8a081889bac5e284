/*
 * Drives the search start screen's page content on top of CachingPageViewModel, supplying its
 * fetch action and a component cache shared across instances. Callers pick what loads with
 * setLoadHome or setLoadPage, each replacing fetchAction before calling removeData. It also
 * publishes the last search term with its predictive flag.
 */
package com.fenlevel.common.page

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.featureflag.RemoteConfigManagerImpl
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.page.PageDataSource
import com.fenlevel.shared.util.Constants

@OpenForTesting
open class SearchStartPageViewModel(
    application: Application,
    analyticsManager: AnalyticsManager,
    basketDataSource: BasketDataSource,
    availabilityDataSource: AvailabilityDataSource,
    private val pageDataSource: PageDataSource,
    fetchAction: suspend PageDataSource.() -> Components,
    private val componentCache: ComponentCache,
) : CachingPageViewModel(
    application,
    analyticsManager,
    basketDataSource,
    availabilityDataSource,
    pageDataSource,
    fetchAction,
    componentCache
) {

    /**
     * Holds the term paired with its predictive flag; null means no term is set.
     */
    private val _lastSearchTerm: MutableLiveData<Pair<String, Boolean>?> = MutableLiveData()
    val lastSearchTerm: LiveData<Pair<String, Boolean>?>
        get() = _lastSearchTerm

    /**
     * Mutable override, so the load setters can swap the action after construction.
     */
    override var fetchAction: suspend PageDataSource.() -> Components = fetchAction

    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBasketDataSource(),
        Data.providePageDataSource(),
        Data.provideAvailabilityDataSource()
    )

    /**
     * This constructor takes pageDataSource before availabilityDataSource, unlike the primary one,
     * and defaults to home components and the shared cache.
     */
    constructor(
        application: Application,
        analyticsManager: AnalyticsManager,
        basketDataSource: BasketDataSource,
        pageDataSource: PageDataSource,
        availabilityDataSource: AvailabilityDataSource
    ) : this (
        application,
        analyticsManager,
        basketDataSource,
        availabilityDataSource,
        pageDataSource,
        { getHomeComponents() },
        SearchStartComponentCache.getInstance()
    )

    /**
     * Lazily creates one ComponentCache, so every view model built through the secondary
     * constructors reuses it.
     */
    class SearchStartComponentCache private constructor() {
        companion object {
            private var instance: ComponentCache? = null
            fun getInstance(): ComponentCache {
                if (instance == null) instance = ComponentCache()
                return instance!!
            }
        }
    }

    /**
     * A null term clears the value whatever isPredictive is; otherwise observers get, for example,
     * ("shoes", true).
     */
    fun setLastSearchTerm(s: String?, isPredictive: Boolean) {
        if (s != null) _lastSearchTerm.value = s to isPredictive
        else _lastSearchTerm.value = null
    }


    fun setLoadHome() {
        fetchAction = { getHomeComponents() }
        removeData()
    }

    /**
     * The lambda captures pageId, so later fetches use the id from the latest call.
     */
    fun setLoadPage(pageId: Int) {
        fetchAction = {
            // Special page id: prefer the remotely configured home fallback when one is set
            if (pageId == Constants.PAGE_ID_TEST_FALLBACK_COMPONENTS) {
                // With no remote fallback set, the elvis falls through to a normal fetch by id.
                RemoteConfigManagerImpl.instance.fallbackComponentsHome ?: getComponents (pageId)
            } else {
                getComponents(pageId)
            }
        }
        removeData()
    }
}
