/*
 * Holds the recent-search list for the UI as a LiveData of Resource and loads it from
 * RecentSearchesDataSource. Adding or clearing runs in viewModelScope and then reloads the list,
 * so observers see the change. The work is cancelled when the view model is cleared.
 */
package com.fenlevel.feature.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.shared.Data
import com.fenlevel.shared.recentsearches.RecentSearchesDataSource
import com.fenlevel.shared.recentsearches.model.RecentSearch
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.coroutines.launch

@OpenForTesting
open class RecentSearchesViewModel(private val recentSearchesDataSource: RecentSearchesDataSource,
                                   application: Application) : AndroidViewModel(application) {

    /**
     * Lets the view model be built with only the Application, taking the data source from Data.
     */
    constructor(application: Application) : this(Data.provideRecentSearchesDataSource(),
        application)

    private val _recentSearches = MutableLiveData<Resource<List<RecentSearch>>>()
    val recentSearches: LiveData<Resource<List<RecentSearch>>>
        get() = _recentSearches

    fun addRecentSearch(query: String) {
        viewModelScope.launch {
            recentSearchesDataSource.addRecentSearch(query)
            // Runs after the data source call returns, so the reload includes the new query.
            refreshRecentSearches()
        }
    }

    fun clearRecentSearches() {
        viewModelScope.launch {
            recentSearchesDataSource.clearAllRecentSearches()
            refreshRecentSearches()
        }
    }

    fun refreshRecentSearches() {
        viewModelScope.launch {
            val recentSearches = recentSearchesDataSource.getRecentSearches()
            // postValue works from any thread. Only Success is ever posted here.
            _recentSearches.postValue(Resource.Success(recentSearches))
        }
    }
}
