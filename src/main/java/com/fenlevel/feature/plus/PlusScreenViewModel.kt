package com.fenlevel.feature.plus

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.extension.process
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.page.PageDataSource
import com.fenlevel.shared.util.Constants
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Retrieves all the data required to show the Plus Screen
 *
 * Becomes [CallToActionEnabledViewModel] in order to allow Call To Action components to be added
 * on the Plus Screen.
 */
open class PlusScreenViewModel(
  application: Application,
  analyticsManager: AnalyticsManager,
  basketDataSource: BasketDataSource,
  availabilityDataSource: AvailabilityDataSource,
  private val pageDataSource: PageDataSource
) : CallToActionEnabledViewModel(
    application, analyticsManager, basketDataSource, availabilityDataSource
) {

  /**
   * This lets a factory that supplies only the Application build the view model. The data sources
   * are passed by name, so their order here does not matter.
   */
  constructor(application: Application) : this(
      application,
      AnalyticsManager.getInstance(application),
      Data.provideBasketDataSource(),
      pageDataSource = Data.providePageDataSource(),
      availabilityDataSource = Data.provideAvailabilityDataSource()
  )

  private val _components = MutableLiveData<Resource<Array<Component>>>()
  open val components: LiveData<Resource<Array<Component>>>
    get() = _components

  /**
   * Fetch the page content for the Plus Page
   */
  open fun fetchComponents() {
    // Work runs in viewModelScope, so it is cancelled when the view model is cleared.
    viewModelScope.launch {
      //Ensure on every refresh any cached success will be wiped to ensure that availability
      //has been processed on the latest page details
      clearCachedCallToActionSuccesses()
      //Set to loading so UI can be set accordingly
      _components.value = Resource.Loading()
      // Only IOException is turned into Resource.Error. Any other exception leaves components in
      // Loading and escapes the coroutine.
      try {
        val components = pageDataSource.getComponents(Constants.PAGE_ID_MY_PLUS).process()
        _components.value = Resource.Success(components)
      } catch (exception: IOException) {
        // The failure is reported before the UI receives the error state.
        trackException(exception)
        _components.value = Resource.Error(exception)
      }
    }
  }
}
