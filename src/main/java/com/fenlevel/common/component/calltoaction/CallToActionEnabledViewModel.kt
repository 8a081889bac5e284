/*
 * Runs add-to-basket and notify-me requests in viewModelScope and reports each one on a LiveData
 * stream: first Loading, then Success or Error. A successful basket add does three more things: it
 * pushes the returned basket to BasketUpdateBridge, records the caller's key in the set behind
 * cachedCallToActionSuccesses, and fires basketContentsChangedEvent. Notify-me only sends the
 * request and tracks analytics. Subclasses can empty the key set with
 * clearCachedCallToActionSuccesses. Only IOException is caught, so any other failure escapes the
 * launched coroutine.
 */
package com.fenlevel.common.component.calltoaction

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.BasketUpdateBridge
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.availability.model.NotifyMe
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.NotifyMeEventSource
import com.fenlevel.shared.util.Platform
import com.fenlevel.shared.util.toSourceString
import java.io.IOException
import kotlinx.coroutines.launch

@OpenForTesting
open class CallToActionEnabledViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val basketDataSource: BasketDataSource,
    private val availabilityDataSource: AvailabilityDataSource
) : AndroidViewModel(application) {

    private val _addToBasketEvent = MutableLiveData<Resource<Event<Unit>>>()
    val addToBasketEvent: LiveData<Resource<Event<Unit>>> = _addToBasketEvent

    /**
     * The LiveData below holds this same mutable instance. Each reassignment therefore re-notifies
     * observers with the current contents; it does not hand them a snapshot.
     */
    private val callToActionSuccesses = mutableSetOf<String>()

    private val _cachedCallToActionSuccesses = MutableLiveData<Set<String>>(callToActionSuccesses)
    val cachedCallToActionSuccesses: LiveData<Set<String>> = _cachedCallToActionSuccesses

    private val _notifyMeEvent = MutableLiveData<Resource<Event<Unit>>>()
    val notifyMeEvent: LiveData<Resource<Event<Unit>>> = _notifyMeEvent

    private val _basketContentsChangedEvent = MutableLiveData<Resource<Event<Unit>>>()
    val basketContentsChangedEvent: LiveData<Resource<Event<Unit>>> = _basketContentsChangedEvent

    /**
     * With segmentId 3 and a base string "x", this returns "x_3". A null segmentId returns the
     * base string unchanged.
     */
    private fun buildSourceString(source: AddToBasketEventSource, segmentId: Int?): String {
        val baseSourceString = source.toSourceString(Platform.ANDROID)
        return if (segmentId != null) {
            "${baseSourceString}_$segmentId"
        } else {
            baseSourceString
        }
    }

    fun addToBasket(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        segmentId: Int? = null
    ) {
        // viewModelScope runs on the main dispatcher, so the direct value assignments here are
        // allowed.
        viewModelScope.launch {
            _addToBasketEvent.value = Resource.Loading()

            try {
                val sourceString = buildSourceString(addToBasketEventSource, segmentId)
                val basketData = basketDataSource.addToBasket(isbn, null, sourceString)
                BasketUpdateBridge.update(Resource.Success(basketData))

                // Analytics, always with quantity 1, fires only if the returned basket lists an
                // item with this ISBN. Without such an item the add still counts as a success.
                basketData.items
                    .firstOrNull { item -> item.product.isbn == isbn }
                    ?.product
                    ?.let { product ->
                        analyticsManager.trackAddToCart(product, 1, addToBasketEventSource)
                    }

                _addToBasketEvent.value = Resource.Success(Event(Unit))

                // A duplicate key leaves the set unchanged, but observers are still notified
                // again.
                callToActionSuccesses.add(ctaSourceKey)
                _cachedCallToActionSuccesses.value = callToActionSuccesses

                _basketContentsChangedEvent.value = Resource.Success(Event(Unit))
            } catch (ioException: IOException) {
                trackException(ioException)
                BasketUpdateBridge.update(Resource.Error(ioException))
                _addToBasketEvent.value = (Resource.Error(ioException, Event(Unit)))
            }
        }
    }

    /**
     * Empties the shared set in place and re-notifies observers, who now see an empty set.
     */
    protected fun clearCachedCallToActionSuccesses() {
        callToActionSuccesses.clear()
        _cachedCallToActionSuccesses.value = callToActionSuccesses
    }

    fun notifyMe(
        book: Book,
        push: Boolean,
        email: Boolean,
        notifyMeEventSource: NotifyMeEventSource
    ) {
        // Same Loading, then Success or Error, sequence as addToBasket, but there is no bridge
        // update and no success-key tracking.
        viewModelScope.launch {
            _notifyMeEvent.value = Resource.Loading()

            try {
                val notifyMe = NotifyMe(book.isbn, push, email)
                availabilityDataSource.notifyMe(notifyMe)

                // Tracking runs only after the request returns without an IOException.
                analyticsManager.trackNotifyMe(book, push, email, notifyMeEventSource)

                _notifyMeEvent.value = Resource.Success(Event(Unit))
            } catch (ioException: IOException) {
                trackException(ioException)
                _notifyMeEvent.value = Resource.Error(ioException, Event(Unit))
            }
        }
    }
}
