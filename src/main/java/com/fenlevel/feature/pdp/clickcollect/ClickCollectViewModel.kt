/*
 * Drives a click-and-collect screen by loading a book and its availability by ISBN and reserving
 * the book at a shop. Each operation publishes its state through its own LiveData of Resource.
 * Every operation runs as a coroutine in viewModelScope: it first posts Loading, then posts
 * Success, or on IOException tracks the exception and posts Error. A reservation reads the latest
 * book and availability values for its analytics event, so that event carries more detail when
 * both fetches have finished first.
 */
package com.fenlevel.feature.pdp.clickcollect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.ReserveBookResponse
import com.fenlevel.shared.util.AddToBasketEventSource
import java.io.IOException
import kotlinx.coroutines.launch

class ClickCollectViewModel(
    application: Application,
    private val bookDataSource: BookDataSource,
    private val availabilityDataSource: AvailabilityDataSource,
    private val analyticsManager: AnalyticsManager

) : AndroidViewModel(application) {

    private val _book = MutableLiveData<Resource<Book>>()
    private val _availabilities = MutableLiveData<Resource<Availabilities>>()
    private val _reserveBook = MutableLiveData<Resource<ReserveBookResponse>>()

    val book: LiveData<Resource<Book>>
        get() = _book

    val availabilities: LiveData<Resource<Availabilities>>
        get() = _availabilities

    val reserveBook: LiveData<Resource<ReserveBookResponse>>
        get() = _reserveBook

    /**
     * Secondary constructor for callers that supply only the Application; it gets the data sources
     * from Data and the AnalyticsManager instance for that application.
     */
    constructor(application: Application) : this(
        application,
        Data.provideBookDataSource(),
        Data.provideAvailabilityDataSource(),
        AnalyticsManager.getInstance(application)
    )

    fun fetchBook(isbn: String) {
        viewModelScope.launch {
            _book.value = Resource.Loading()
            try {
                val book = bookDataSource.getBook(isbn)
                _book.value = Resource.Success(book)
            } catch (exception: IOException) {
                trackException(
                    exception
                )
                _book.value = Resource.Error(exception)
            }
        }
    }

    /**
     * shopId may be null and is passed unchanged to the data source.
     */
    fun fetchAvailability(isbn: String, shopId: Int?) {
        viewModelScope.launch {
            _availabilities.value = Resource.Loading()
            try {
                val bookAvailabilities = availabilityDataSource.getAvailability(isbn, shopId)
                _availabilities.value = Resource.Success(bookAvailabilities)
            } catch (exception: IOException) {
                trackException(
                    exception
                )
                _availabilities.value = Resource.Error(exception)
            }
        }
    }

    fun reserveBook(isbn: String, shopId: Int, fromWishList: Boolean, fromSaveForLater: Boolean) {
        viewModelScope.launch {
            _reserveBook.value = Resource.Loading()
            try {
                val result = bookDataSource.reserveBook(isbn, shopId)
                // Every reservation tracked here counts as one unit collected in store.
                val isCollectInStore = true
                val totalUnits = 1L

                // The wish list flag wins over save-for-later when both are true. Otherwise the
                // source is LOYALTY_EXCLUSIVE_PDP when the loaded availability has a primary call
                // to action, else PDP. For example, both flags false and no availability loaded
                // gives PDP.
                val addToBasketEventSource =
                    when {
                        fromWishList ->
                            AddToBasketEventSource.WISHLIST_PLP

                        fromSaveForLater ->
                            AddToBasketEventSource.SAVE_FOR_LATER_PLP

                        else -> {
                            // Uses whatever fetchAvailability last published rather than fetching
                            // again.
                            val bookAvailabilities = availabilities.value?.data()
                            when {
                                bookAvailabilities?.pdpPrimaryCallToAction != null ->
                                    AddToBasketEventSource.LOYALTY_EXCLUSIVE_PDP
                                else ->
                                    AddToBasketEventSource.PDP
                            }
                        }
                    }

                // This is null if fetchBook has never run, and it is passed to analytics as it is.
                val book = _book.value?.data()
                // Runs only after reserveBook returns and before Success is posted, so an
                // IOException from the reservation skips analytics.
                analyticsManager.trackPurchaseWithClickAndCollect(isCollectInStore, isbn, shopId, totalUnits, book, addToBasketEventSource)

                _reserveBook.value = Resource.Success(result)
            } catch (exception: IOException) {
                trackException(
                    exception
                )
                _reserveBook.value = Resource.Error(exception)
            }
        }
    }

    /**
     * Re-emits the current availability data to observers if it has already loaded successfully.
     */
    fun retriggerAvailabilityDataIfAlreadyLoaded() {
        // Setting value, even to the same object, notifies active observers again; Loading and
        // Error states are left untouched.
        if (_availabilities.value is Resource.Success) {
            _availabilities.value = _availabilities.value
        }
    }
}
