/*
 * Specialises the caching page view model for the home page. The fetch action asks the page data
 * source for home components, and the cache is a single process-wide instance shared by every home
 * view model. The secondary constructors chain down to the primary one, and the one-argument form
 * takes its dependencies from the shared data provider and the analytics manager instance.
 */
package com.fenlevel.common.page

import android.app.Application
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.page.PageDataSource

/**
 * HomePage ViewModel.
 */
open class HomePageViewModel(application: Application,
                             analyticsManager: AnalyticsManager,
                             basketDataSource: BasketDataSource,
                             availabilityDataSource: AvailabilityDataSource,
                             private val pageDataSource: PageDataSource,
                             override val fetchAction: suspend (PageDataSource) -> Components,
                             private val componentCache: ComponentCache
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
     * A lazily created singleton, so cached home components outlive any single view model
     * instance; the private constructor prevents other instances.
     */
    class HomeComponentCache private constructor() {
        companion object {
            private var cache: ComponentCache? = null

            val instance: ComponentCache
                get() {
                    if (cache == null) {
                        cache = ComponentCache()
                    }
                    return cache!!
                }
        }
    }
    /**
     * This constructor takes the page data source before the availability data source, the reverse
     * of the primary constructor, and it supplies the home fetch lambda and the shared cache.
     */
    constructor(application: Application,
                analyticsManager: AnalyticsManager,
                basketDataSource: BasketDataSource,
                pageDataSource: PageDataSource,
                availabilityDataSource: AvailabilityDataSource
    ) : this(
        application,
        analyticsManager,
        basketDataSource,
        availabilityDataSource,
        pageDataSource,
        { pds -> pds.getHomeComponents() },
        HomeComponentCache.instance
    )
    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBasketDataSource(),
        Data.providePageDataSource(),
        Data.provideAvailabilityDataSource()
    )
}
