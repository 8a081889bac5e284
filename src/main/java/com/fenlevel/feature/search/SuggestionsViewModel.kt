/*
 * Turns search text into suggestion results exposed as LiveData resources. Short terms resolve
 * instantly to an empty success. Longer terms go through a shared rate limiter before a coroutine
 * emits Loading and then either Success or Error.
 */
package com.fenlevel.feature.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.feature.search.util.RateLimiter
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.SuggestionsResponse
import java.io.IOException
import kotlinx.coroutines.launch

@OpenForTesting
open class SuggestionsViewModel constructor(application: Application, private val bookDataSource: BookDataSource) :
    AndroidViewModel(application) {

    /**
     * Lets the framework create the ViewModel with the default data source, while tests can pass
     * their own.
     */
    constructor(application: Application) : this(application, Data.provideBookDataSource())

    private val minimumAutosuggestQueryLength = 4

    /**
     * A single instance is kept for the ViewModel's lifetime, so fetches triggered by successive
     * keystrokes all pass through the same limiter.
     */
    private val rateLimiter = RateLimiter(1000L, 250L, 2000L)

    private val _suggestions = MutableLiveData<Resource<Pair<String, SuggestionsResponse>>>()

    open val suggestions
        get() = _suggestions as LiveData<Resource<Pair<String, SuggestionsResponse>>>

    open fun fetchData(searchTerm: String) {
        // For example, "harr" has 4 characters and is fetched, while "har" has 3 and immediately
        // publishes no suggestions, which clears the list without a request.
        if (searchTerm.length < minimumAutosuggestQueryLength) {
            _suggestions.value = Resource.Success(searchTerm to SuggestionsResponse.noSuggestions())
        } else {
            // Multiple requests could be fired off if this is being typed if the rate limiter is not
            // used.
            rateLimiter.submit {
                viewModelScope.launch {
                    // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel
                    // is cleared.
                    _suggestions.value = Resource.Loading()
                    try {
                        // The response is paired with the term that produced it, so the adapter
                        // bolds and tracks the right text.
                        _suggestions.value = Resource.Success(searchTerm to bookDataSource.getSuggestions(searchTerm))
                    } catch (e: IOException) {
                        trackException(e)
                        _suggestions.value = Resource.Error(e)
                    }
                }
            }
        }
    }

}
