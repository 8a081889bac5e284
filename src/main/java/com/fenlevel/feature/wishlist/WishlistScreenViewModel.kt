/*
 * Creates wishlists and loads the wishlist page's components, publishing each request's progress
 * to observers as Loading, then Success or Error, through two LiveData streams. createWishlist
 * calls productListDataSource and, only after it succeeds, calls getWishlistComponents with
 * isEventTriggered = true so the page reloads with a visible loading state. getWishlistComponents
 * reads and writes wishlistPageComponentsCache, so a plain refresh can show the last good result
 * before the network answer. Only IOException is caught; any other exception leaves the coroutine
 * without an Error being posted.
 */
package com.fenlevel.feature.wishlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.wishlist.WishListDataSource
import java.io.IOException
import kotlinx.coroutines.launch

internal class WishlistScreenViewModel(
    application: Application,
    private val wishlistDataSource: WishListDataSource,
    private val productListDataSource: ProductListDataSource
) : AndroidViewModel(application) {

    /**
     * Lets a factory that supplies only the Application build the view model, taking both data
     * sources from Data.
     */
    constructor(application: Application) : this(
        application = application,
        wishlistDataSource = Data.provideWishListDataSource(),
        productListDataSource = Data.provideProductListDataSource()
    )

    private val _newWishlistEvent = MutableLiveData<Resource<Event<ProductList>>>()
    val newWishlistEvent: LiveData<Resource<Event<ProductList>>> get() = _newWishlistEvent

    private val _wishlistPageComponents = MutableLiveData<Resource<Components>>()
    val wishlistPageComponents: LiveData<Resource<Components>>
        get() = _wishlistPageComponents

    /**
     * Last successfully loaded components; it starts with an empty wishlist list, so the first
     * plain load shows Loading.
     */
    var wishlistPageComponentsCache: Components = Components(wishlists = emptyList())

    fun createWishlist(title: String) {
        viewModelScope.launch {
            _newWishlistEvent.value = Resource.Loading()

            try {
                val response = productListDataSource.createProductList(
                    type = ProductListType.WISHLIST,
                    title = title
                )
                _newWishlistEvent.value = Resource.Success(Event(response.productList))
                // Not reached if createProductList throws, so a failed create triggers no reload.
                getWishlistComponents(isEventTriggered = true)
            } catch (e: IOException) {
                trackException(e)
                _newWishlistEvent.value = Resource.Error(e)
            }
        }
    }

    fun getWishlistComponents(isEventTriggered: Boolean) {
        viewModelScope.launch {
            // Do not show a loading UI again if cached wishlists are present and not triggered by event
            val cachedWishlists = wishlistPageComponentsCache.wishlists
            // Example: three cached wishlists and isEventTriggered false post the cached Success
            // at once; a null or empty list, or an event-triggered call, posts Loading instead.
            if (isEventTriggered.not() && cachedWishlists != null && cachedWishlists.isNotEmpty()) {
                _wishlistPageComponents.value = Resource.Success(wishlistPageComponentsCache)
            } else {
                _wishlistPageComponents.value = Resource.Loading()
            }

            try {
                val components = wishlistDataSource.getWishlistPageComponents()
                _wishlistPageComponents.value = Resource.Success(components)
                // The cache is replaced only on success, so after an Error the next plain refresh
                // still shows the older data first.
                wishlistPageComponentsCache = components
            } catch (e: IOException) {
                trackException(e)
                _wishlistPageComponents.value = Resource.Error(e)
            }
        }
    }
}
