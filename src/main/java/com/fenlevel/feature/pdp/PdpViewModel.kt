/*
 * Backs the product detail screen. Each public call launches a coroutine on viewModelScope. It
 * publishes Loading, then Success or Error, through a private MutableLiveData that is exposed as
 * read-only LiveData. fetchData loads the book by ISBN, and fetchAvailability loads its
 * availability. addToBasketPdp adds the book, pushes the basket to BasketUpdateBridge and then
 * calls handleOnCtaActionSuccess, which reads whatever availability value is held at that moment.
 * Wishlist actions are passed to a WishlistViewModelHelper that posts into wishlistUpdateEvent.
 */
package com.fenlevel.feature.pdp

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.extension.process
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.BasketUpdateBridge
import com.fenlevel.common.wishlists.PdpWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAction
import com.fenlevel.common.wishlists.WishlistActionHandler
import com.fenlevel.common.wishlists.WishlistUpdateEvent
import com.fenlevel.common.wishlists.WishlistViewModelHelper
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.PDPPrimaryCallToAction
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.IOResult
import com.fenlevel.shared.util.Platform
import com.fenlevel.shared.util.toSourceString
import java.io.IOException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The same analyticsManager, basketDataSource and availabilityDataSource instances are also passed
 * to the CallToActionEnabledViewModel parent, so both layers share one basket and one availability
 * source.
 */
open class PdpViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val basketDataSource: BasketDataSource,
    private val bookDataSource: BookDataSource,
    private val availabilityDataSource: AvailabilityDataSource,
    private val productListDataSource: ProductListDataSource
) : CallToActionEnabledViewModel(
    application, analyticsManager,
    basketDataSource, availabilityDataSource,
), WishlistActionHandler {
    //region Region - [ Constructor ]
    @Suppress("unused")
    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBasketDataSource(),
        Data.provideBookDataSource(),
        Data.provideAvailabilityDataSource(),
        Data.provideProductListDataSource()
    )
    //endregion

    //region Region - [ Getters & Setter ]
    private val _book = MutableLiveData<Resource<Pair<Book, Array<Component>?>>>()
    /**
     * Pairs the book with its components after process(); the second element is null when the book
     * has no components.
     */
    open val book: LiveData<Resource<Pair<Book, Array<Component>?>>>
        get() = _book

    private val _addToBasketEventPdp = MutableLiveData<Resource<Event<AddToBasketPdpResponse>>>()
    /**
     * Each add-to-basket outcome is wrapped in Event so an observer can react to it once; on
     * failure the Error still carries an Event.
     */
    open val addToBasketEventPdp: LiveData<Resource<Event<AddToBasketPdpResponse>>>
        get() = _addToBasketEventPdp

    private val _availabilities = MutableLiveData<Resource<Availabilities>>()
    open val availabilities: LiveData<Resource<Availabilities>>
        get() = _availabilities

    /**
     * Created once per view model from the same analytics manager and product list source; all
     * wishlist work goes through it.
     */
    private val wishlistViewModelHelper = WishlistViewModelHelper(analyticsManager, productListDataSource)
    private val _wishlistUpdateEvent = MutableLiveData<Resource<Event<WishlistUpdateEvent>>>()
    open val wishlistUpdateEvent: LiveData<Resource<Event<WishlistUpdateEvent>>>
        get() = _wishlistUpdateEvent

    private val _onCtaSuccess = MutableLiveData<Resource<PDPPrimaryCallToAction.PDPOnActionSuccess>>()
    open val onCtaSuccess: LiveData<Resource<PDPPrimaryCallToAction.PDPOnActionSuccess>>
        get() = _onCtaSuccess
    //endregion

    //region Region - [ Public Functions ]
    open fun fetchData(isbn: String) {
        viewModelScope.launch {
            clearCachedCallToActionSuccesses()

            // Loading is published before the request starts, so observers see a state change even
            // if the call fails straight away.
            _book.value = Resource.Loading()
            try {
                // Results come back through the lambda rather than a return value, and every
                // result delivered overwrites _book.
                bookDataSource.getBookCaching(isbn, false) {
                    viewModelScope.ensureActive()
                    when (it) {
                        is IOResult.Success -> {
                            val book = it.data
                            val nowProcessedPrimaryCallToAction = book.components?.process()
                            // Registers this ISBN's wishlist ids with PdpWishlistLocalCache before
                            // the book is published.
                            PdpWishlistLocalCache.listenNewBook(isbn, book.wishListIds)

                            _book.value =
                                Resource.Success(book to nowProcessedPrimaryCallToAction)
                        }

                        is IOResult.Failure -> {
                            _book.value = Resource.Error(it.exception)
                        }
                    }
                }
            } catch (e: Exception) {
                trackException(e)
                _book.value = Resource.Error(e)
            }
        }
    }

    open fun fetchAvailability(isbn: String, shopId: Int?) {
        viewModelScope.launch {
            _availabilities.value = Resource.Loading()
            try {
                // shopId may be null and is passed on unchanged.
                val availabilities = availabilityDataSource.getAvailability(isbn, shopId)
                _availabilities.value = Resource.Success(availabilities)
            } catch (e: IOException) {
                trackException(e)
                _availabilities.value = Resource.Error(e)
            }
        }
    }

    open fun addToBasketPdp(book: Book, addToBasketEventSource: AddToBasketEventSource) {
        viewModelScope.launch {
            _addToBasketEventPdp.value = Resource.Loading()
            try {
                // Adds one copy, matching quantity 1 in the analytics call; the event source is
                // turned into a string tagged with the Android platform.
                val basket =
                    basketDataSource.addToBasket(book.isbn, null, addToBasketEventSource.toSourceString(Platform.ANDROID))
                // Shares the new basket through BasketUpdateBridge before the local event is
                // posted.
                BasketUpdateBridge.update(Resource.Success(basket))
                analyticsManager.trackAddToCart(
                    book = book,
                    quantity = 1L,
                    addToBasketEventSource = addToBasketEventSource
                )
                _addToBasketEventPdp.value =
                    Resource.Success(Event(AddToBasketPdpResponse(basket.basketMessage?.message)))

                // Reached only after a successful add, once the basket event has been posted.
                handleOnCtaActionSuccess()
            } catch (e: IOException) {
                trackException(e)
                // The failure is also broadcast, so other basket observers see the Error.
                BasketUpdateBridge.update(Resource.Error(e))
                // The Error carries an Event whose message is null, so observers still receive a
                // one-shot response.
                _addToBasketEventPdp.value = Resource.Error(e, Event(AddToBasketPdpResponse(null)))
            }
        }
    }

    open fun handleOnCtaActionSuccess() {
        // Yields null unless fetchAvailability has stored availability data that contains a
        // primary call to action with an onActionSuccess.
        val onActionSuccess = _availabilities.value?.data()?.pdpPrimaryCallToAction?.onActionSuccess
        if (onActionSuccess != null) {
            _onCtaSuccess.value = Resource.Success(onActionSuccess)
        } else {
            // Falls back to DO_NOTHING, so each call publishes a Success.
            _onCtaSuccess.value = Resource.Success(PDPPrimaryCallToAction.PDPOnActionSuccess.DO_NOTHING)
        }
    }

    override fun handleWishlistAction(action: WishlistAction) {
        // Hands the scope and the event LiveData to the helper, which runs the action and posts
        // its result.
        wishlistViewModelHelper.handleWishlistAction(viewModelScope, _wishlistUpdateEvent, action)
    }
    //endregion
}
