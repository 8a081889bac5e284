/*
 * Pages either book search results or a stored product list into the screen's LiveData, and
 * reports basket, save-for-later and wishlist outcomes to the UI as loading, success or error
 * states. fetchBooks keeps the current filters, shop and sort in state flows and skips the search
 * when none of them changed. Otherwise it cancels the previous collection and builds a Pager whose
 * paging source reports allowed filters, prices, totals and the product list back through a
 * callback. The wishListId and productListType fields decide which paging source is built, which
 * notify-me source is reported, whether adding to basket becomes a move from save-for-later, and
 * whether removal runs at all, so callers set them before fetchBooks or those actions.
 */
package com.fenlevel.feature.plp

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.common.wishlists.PlpWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAction
import com.fenlevel.common.wishlists.WishlistUpdateEvent
import com.fenlevel.common.wishlists.WishlistActionHandler
import com.fenlevel.common.wishlists.WishlistViewModelHelper
import com.fenlevel.feature.plp.filter.PlpFilterDialogFragment
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Filters
import com.fenlevel.shared.book.model.Price
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.MoveToBasketResponse
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.productlist.model.RemoveFromProductListResponse
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.NotifyMeEventSource
import com.fenlevel.shared.util.Platform
import com.fenlevel.shared.util.toSourceString
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Basket and availability work comes from CallToActionEnabledViewModel, which gets the same
 * analytics and data sources; wishlist actions go to a WishlistViewModelHelper.
 */
@OpenForTesting
open class PlpViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val bookDataSource: BookDataSource,
    private val productListDataSource: ProductListDataSource,
    private val basketDataSource: BasketDataSource,
    private val availabilityDataSource: AvailabilityDataSource
) : CallToActionEnabledViewModel(
    application,
    analyticsManager,
    basketDataSource,
    availabilityDataSource
),
    WishlistActionHandler {

    /**
     * Builds the view model from the Application alone, taking the analytics instance and the Data
     * providers' data sources.
     */
    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBookDataSource(),
        Data.provideProductListDataSource(),
        Data.provideBasketDataSource(),
        Data.provideAvailabilityDataSource()
    )

    /**
     * Item type of the paged list: a book, a component, or an empty marker.
     */
    sealed class BookOrComponentOrEmpty {
        data class PlpBook(val book: Book) : BookOrComponentOrEmpty()
        data class PlpComponent(val component: Component) : BookOrComponentOrEmpty()
        data object PlpEmpty : BookOrComponentOrEmpty()
    }

    /**
     * Only replaced when a search result carries a non-null list, so it keeps the last list across
     * searches.
     */
    private val _list = MutableLiveData<ProductList>()
    val list: LiveData<ProductList> get() = _list

    /**
     * Set by handleWishlistAction whenever the action carries an analytics book.
     */
    val bookAddedToWishlist = MutableLiveData<Book?>()

    /**
     * Starts as empty PagingData so observers get an empty list before the first fetch.
     */
    private val _plpItems = MutableStateFlow<PagingData<BookOrComponentOrEmpty>>(PagingData.empty())
    val plpItems: LiveData<PagingData<BookOrComponentOrEmpty>> = _plpItems.asLiveData()

    private val _totalResults = MutableLiveData<Int>()
    val totalResults: LiveData<Int> get() = _totalResults

    private val _addToBasketEventPlp = MutableLiveData<Resource<Event<AddToBasketPlpResponse>>>()
    val addToBasketEventPlp: LiveData<Resource<Event<AddToBasketPlpResponse>>> = _addToBasketEventPlp
    private val _removeFromSavedForLaterEventPlp = MutableLiveData<Resource<Event<RemoveFromProductListResponse>>>()
    val removeFromSavedForLaterEventPlp: LiveData<Resource<Event<RemoveFromProductListResponse>>> = _removeFromSavedForLaterEventPlp
    private val _moveFromSavedForLaterEventPlp = MutableLiveData<Resource<Event<MoveToBasketResponse>>>()
    val moveFromSavedForLaterEventPlp: LiveData<Resource<Event<MoveToBasketResponse>>> = _moveFromSavedForLaterEventPlp

    /**
     * Non-null selects the product-list paging source, null the book search. The pager factory
     * reads it each time a paging source is created, so a change also affects later refreshes of
     * the current pager.
     */
    var wishListId: Int? = null
    var productListType: ProductListType? = null

    companion object {
        /**
         * Page size handed to PagingConfig in fetchBooks.
         */
        const val PAGE_SIZE = 10
    }

    private val wishlistViewModelHelper = WishlistViewModelHelper(analyticsManager, productListDataSource)
    private val _wishlistUpdateEvent = MutableLiveData<Resource<Event<WishlistUpdateEvent>>>()
    val wishlistUpdateEvent: LiveData<Resource<Event<WishlistUpdateEvent>>> = _wishlistUpdateEvent

    /**
     * The analytics book is published before the helper runs, so the UI sees it even if the update
     * later fails.
     */
    override fun handleWishlistAction(action: WishlistAction) {
        action.analyticsBook?.let {
            bookAddedToWishlist.value = it
        }
        wishlistViewModelHelper.handleWishlistAction(viewModelScope, _wishlistUpdateEvent, action)
    }

    /**
     * Set only by the first search result after it is null and kept across later fetches; only
     * clearCurrentSearch resets it.
     */
    var allowedFilters: Filters? = null
        private set

    /**
     * Overwritten by every search result and not reset by clearCurrentSearch.
     */
    var allowedPrices: Price? = null
        private set

    /**
     * Save-for-later wins over the list id: a save-for-later list gives SAVE_FOR_LATER_PLP, any
     * other type with an id gives WISHLIST_PLP, and no id gives SEARCH_PLP.
     */
    val notifyMeEventSource: NotifyMeEventSource get() {
        return if (productListType == ProductListType.SAVE_FOR_LATER) {
            NotifyMeEventSource.SAVE_FOR_LATER_PLP
        } else if (wishListId != null) NotifyMeEventSource.WISHLIST_PLP else NotifyMeEventSource.SEARCH_PLP
    }


    /**
     * Hold the parameters of the last executed search; fetchBooks both defaults to them and
     * compares against them.
     */
    private val _currentFilters = MutableStateFlow<SearchParameters?>(null)
    val currentFilters = _currentFilters.asLiveData()

    private val _currentAvailabilityShopId = MutableStateFlow<Int?>(null)
    val currentAvailabilityShopId = _currentAvailabilityShopId.asLiveData()

    private val _currentSort = MutableStateFlow<Sort?>(null)
    val currentSort = _currentSort.asLiveData()

    /**
     * Collection job of the latest Pager flow; cancelling it stops further updates to plpItems.
     */
    @VisibleForTesting
    internal var searchJob: Job? = null

    var clickCollectBook: Book? = null

    /**
     * In a save-for-later list the book is moved rather than added, and the inherited addToBasket
     * is skipped.
     */
    fun addBookToBasket(book: Book, source: AddToBasketEventSource) {
        if (productListType == ProductListType.SAVE_FOR_LATER) {
            moveBookToBasket(book)
            return
        }
        addToBasket(book.isbn,
            source.toString(),
            source)
    }

    /**
     * Only IOException is caught. The error still carries the book, with a null message, so the UI
     * can tell which item failed.
     */
    fun addToBasketPlp(
        book: Book,
        addToBasketEventSource: AddToBasketEventSource
    ) {
        viewModelScope.launch {
            _addToBasketEventPlp.value = Resource.Loading()
            try {
                val basket = basketDataSource
                    .addToBasket(isbn = book.isbn,
                        deliveryAddressId = null,
                        source = addToBasketEventSource.toSourceString(
                            Platform.ANDROID)
                    )
                // Tracked only after the basket call returns, always with quantity 1.
                analyticsManager.trackAddToCart(
                    book = book,
                    quantity = 1,
                    addToBasketEventSource = addToBasketEventSource
                )
                val response = AddToBasketPlpResponse(book, basket.basketMessage)
                _addToBasketEventPlp.value = Resource.Success(Event(response))
            } catch (e: IOException) {
                trackException(e)
                val response = AddToBasketPlpResponse(book, null)
                _addToBasketEventPlp.value = Resource.Error(e, Event(response))
            }
        }
    }

    /**
     * Keeps the stored parameters, so a later fetchBooks with the same values returns early unless
     * forceRefresh is true.
     */
    fun cancelSearch() {
        searchJob?.cancel()
    }

    /**
     * With the parameters back to null, the next fetchBooks with defaults counts as changed:
     * EMPTY_FILTER differs from null, so a new search starts.
     */
    fun clearCurrentSearch() {
        searchJob?.cancel()
        _currentFilters.value = null
        _currentAvailabilityShopId.value = null
        _currentSort.value = null
        allowedFilters = null
        PlpWishlistLocalCache.clearCache()
    }

    /**
     * Defaults reuse the last search, so a call without arguments returns early unless
     * forceRefresh is set. For example, fetchBooks() after fetchBooks(sort = s) compares equal on
     * all three values and does nothing.
     */
    fun fetchBooks(
        filters: SearchParameters = _currentFilters.value ?: PlpFilterDialogFragment.EMPTY_FILTER,
        availabilityShopId: Int? = _currentAvailabilityShopId.value,
        sort: Sort? = _currentSort.value,
        forceRefresh: Boolean = false
    ) {
        val hasIdParametersChanged = filters != _currentFilters.value
            || availabilityShopId != _currentAvailabilityShopId.value
            || sort != _currentSort.value
        if (forceRefresh || hasIdParametersChanged) {
            searchJob?.cancel()
        } else {
            return
        }

        // Stored before the pager is built so the next call compares against this search.
        _currentFilters.value = filters
        _currentAvailabilityShopId.value = availabilityShopId
        _currentSort.value = sort

        // Reported by the paging source with the filters, prices and totals of the loaded results
        val onSearchResult: (Filters?, Price?, ProductList?, Int) -> Unit = { newAllowedFilters, newAllowedPrices, productList, totalResults ->
            if (allowedFilters == null) {
                // Only the first result after a clear sets it, so the offered filter options stay
                // those of the first result set.
                allowedFilters = newAllowedFilters
            }
            allowedPrices = newAllowedPrices
            _totalResults.value = totalResults
            productList?.let {
                _list.value = it
            }
        }

        // The callback and parameters are captured by the factory, so every paging source of this
        // pager uses this search's values.
        searchJob = Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE
            ),
            pagingSourceFactory = {
                wishListId?.let {
                    // Product lists without a type are loaded as WISHLIST.
                    PlpPagingSource(
                        productListDataSource = productListDataSource,
                        listId = it,
                        productListType = productListType ?: ProductListType.WISHLIST,
                        searchParameters = filters,
                        availabilityShopId = availabilityShopId,
                        sort = sort,
                        onAdditionalInfo = onSearchResult,
                        featureFlagManager = FeatureFlagManager.getInstance()
                    )
                } ?: PlpPagingSource(
                    bookDataSource = bookDataSource,
                    searchParameters = filters,
                    availabilityShopId = availabilityShopId,
                    sort = sort,
                    onAdditionalInfo = onSearchResult,
                    featureFlagManager = FeatureFlagManager.getInstance()
                )
            }
        ).flow
            .cachedIn(viewModelScope)
            .onEach {
                // cachedIn keeps loaded pages in viewModelScope, and each emission replaces the
                // exposed PagingData.
                _plpItems.value = it
            }
            .launchIn(viewModelScope)

        // Runs for every executed fetch with a search term, including forced refreshes of the same
        // term.
        filters.searchTerm?.let {
            analyticsManager.trackSearch(it)
        }
    }

    /**
     * On error the event payload is null, unlike addToBasketPlp, which keeps the book.
     */
    fun moveBookToBasket(book: Book) {
        viewModelScope.launch {
            _moveFromSavedForLaterEventPlp.value = Resource.Loading()
            try {
                val response = productListDataSource.moveToBasket(book.isbn)
                analyticsManager.trackMoveToBasket(book)
                _moveFromSavedForLaterEventPlp.value = Resource.Success(Event(response))
            } catch (e: IOException) {
                trackException(e)
                _moveFromSavedForLaterEventPlp.value = Resource.Error(e, null)
            }
        }
    }

    fun removeFromSavedForLater(book: Book) {
        // Copied before launch so the coroutine uses the values at call time and the null and type
        // checks hold for the smart casts.
        val wishListId = this.wishListId
        val productListType = this.productListType
        viewModelScope.launch {
            // Does nothing unless the screen shows a save-for-later list with an id; no Loading
            // state is emitted in that case.
            if (wishListId == null || productListType != ProductListType.SAVE_FOR_LATER) return@launch
            _removeFromSavedForLaterEventPlp.value = Resource.Loading()
            try {
                val response = productListDataSource.removeFromProductList(book.isbn,
                    listId = wishListId,
                    listType = productListType)
                analyticsManager.trackRemoveFromSaveForLater(book)
                _removeFromSavedForLaterEventPlp.value = Resource.Success(Event(response))
            } catch (e: IOException) {
                trackException(e)
                _removeFromSavedForLaterEventPlp.value = Resource.Error(e, null)
            }
        }
    }

    /**
     * Stores the book for a later click-and-collect step.
     */
    fun saveClickCollectBook(book: Book) {
        clickCollectBook = book
    }
}
