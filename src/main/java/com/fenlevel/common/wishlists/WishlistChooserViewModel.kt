/*
 * Holds the wishlist chooser's screen state and hands it to the UI through read-only LiveData
 * backed by private MutableLiveData fields. createWishlist and fetchWishlists each launch a
 * coroutine in viewModelScope. Each posts Loading, then Success with the data source's current
 * WISHLIST lists, or Error after tracking an IOException. Toggle clicks are passed to
 * WishlistViewModelHelper, which reports results through _wishlistUpdateEvent.
 */
package com.fenlevel.common.wishlists

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import java.io.IOException
import kotlinx.coroutines.launch

class WishlistChooserViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val productListDataSource: ProductListDataSource
): AndroidViewModel(application), WishlistIdToggleButtonListener {

    /**
     * Lets the default view model factory build this with only the Application, getting the
     * analytics manager and data source from their static providers.
     */
    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideProductListDataSource()
    )

    private val _wishlists = MutableLiveData<Resource<List<ProductList>>>()
    /**
     * The helper is built from the same analytics manager and data source as this view model, so
     * toggles and fetches go through one data source.
     */
    private val wishlistViewModelHelper = WishlistViewModelHelper(analyticsManager, productListDataSource)
    private val _wishlistUpdateEvent = MutableLiveData<Resource<Event<WishlistUpdateEvent>>>()

    fun createWishlist(title: String) {
        viewModelScope.launch {
            _wishlists.value = Resource.Loading()
            try {
                productListDataSource.createProductList(ProductListType.WISHLIST, title)
                // After creating, the full wishlist list is fetched again rather than patched
                // locally, so observers get the new list together with the existing ones.
                _wishlists.value = Resource.Success(productListDataSource.getProductLists(ProductListType.WISHLIST))
            } catch (exception: IOException) {
                trackException(exception)
                _wishlists.value = Resource.Error(exception)
            }
        }
    }

    fun fetchWishlists() {
        viewModelScope.launch {
            _wishlists.value = Resource.Loading()
            try {
                _wishlists.value = Resource.Success(productListDataSource.getProductLists(ProductListType.WISHLIST))
            } catch (exception: IOException) {
                trackException(exception)
                _wishlists.value = Resource.Error(exception)
            }
        }
    }

    val wishlistUpdateEvent: LiveData<Resource<Event<WishlistUpdateEvent>>>
        get() = _wishlistUpdateEvent

    val wishlists: LiveData<Resource<List<ProductList>>>
        get() = _wishlists

    /**
     * Membership in localAwareWishlistIds decides the action: wishlistId 5 with ids [3, 5] gives
     * RemoveFromWishlist, while with [3] it gives AddToWishlist.
     */
    override fun onWishlistIdToggleClick(wishlistId: Int, isbn: String, localAwareWishlistIds: List<Int>, book: Book?) {
        wishlistViewModelHelper.handleWishlistAction(
            viewModelScope = viewModelScope,
            wishlistUpdateEventObservable = _wishlistUpdateEvent,
            action = if (localAwareWishlistIds.contains(wishlistId)) {
                WishlistAction.RemoveFromWishlist(wishlistId, isbn, localAwareWishlistIds, book)
            } else {
                WishlistAction.AddToWishlist(wishlistId, isbn, localAwareWishlistIds, book)
            }
        )
    }
}
