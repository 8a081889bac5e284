/*
 * Turns a wishlist add or remove request into a coroutine that calls the product-list data source,
 * updates four shared wishlist caches and reports progress through a LiveData.
 * handleWishlistAction is the only public entry: it registers the book with the chooser cache
 * first, then sends each action to handleAddAction or handleRemoveAction. Both handlers post
 * Loading, await the network result, notify the caches, then post Success. If the call fails with
 * an IOException, they post Error instead. The caller supplies both the coroutine scope and the
 * observable, so no state is kept between calls.
 */
package com.fenlevel.common.wishlists

import androidx.lifecycle.MutableLiveData
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.AddToProductListResponse
import com.fenlevel.shared.productlist.model.ProductListType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WishlistViewModelHelper(
    private val analyticsManager: AnalyticsManager,
    private val productListDataSource: ProductListDataSource
) {

    /**
     * Shared by both add variants; the network call arrives as a suspend lambda, so default-list
     * and named-list adds share the same Loading, cache and result handling.
     */
    private fun handleAddAction(
        viewModelScope: CoroutineScope,
        wishlistUpdateEventObservable: MutableLiveData<Resource<Event<WishlistUpdateEvent>>>,
        action: WishlistAction,
        performAddApiCall: suspend () -> AddToProductListResponse
    ) {
        viewModelScope.launch {
            // Assigning LiveData.value is only allowed on the main thread, so the supplied scope
            // must dispatch there; Loading is posted before the suspend call starts.
            wishlistUpdateEventObservable.value = Resource.Loading()
            try {
                val response = performAddApiCall()
                val analyticsBook = action.analyticsBook
                // Add-to-wishlist analytics are tracked only when the action carries an analytics
                // book, and only after the call has returned without throwing.
                if (analyticsBook != null) {
                    analyticsManager.trackAddToWishList(analyticsBook)
                }
                // Every cache is notified before Success is posted, so observers reacting to
                // Success can read caches that already hold the new list id from the response.
                PlpWishlistLocalCache.notifyWishlistIdAdded(
                    action.isbn,
                    response.productList.id
                )
                PdpWishlistLocalCache.notifyWishlistIdAdded(
                    action.isbn,
                    response.productList.id
                )
                ScanWishlistLocalCache.notifyWishlistIdAdded(
                    action.isbn,
                    response.productList.id
                )
                WishlistChooserWishlistLocalCache.notifyWishlistIdAdded(
                    action.isbn,
                    response.productList.id
                )
                wishlistUpdateEventObservable.value = Resource.Success(
                    Event(
                        WishlistUpdateEvent(
                            response.productList.title,
                            response.itemNowOnProductList
                        )
                    )
                )
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception from the call escapes the
                // launched coroutine to the scope's handler, and no Error is posted.
                wishlistUpdateEventObservable.value = Resource.Error(
                    e,
                    Event(WishlistUpdateEvent())
                )
            }
        }
    }

    private fun handleRemoveAction(
        viewModelScope: CoroutineScope,
        wishlistUpdateEventObservable: MutableLiveData<Resource<Event<WishlistUpdateEvent>>>,
        wishlist: WishlistAction.RemoveFromWishlist
    ) {
        viewModelScope.launch {
            wishlistUpdateEventObservable.value = Resource.Loading()
            try {
                // Removal always targets the WISHLIST list type, using the action's isbn and
                // wishlistId.
                val response = productListDataSource.removeFromProductList(
                    wishlist.isbn,
                    wishlist.wishlistId,
                    ProductListType.WISHLIST
                )
                // The caches are told which list to drop using the id returned in the response,
                // not the id taken from the action.
                PlpWishlistLocalCache.notifyWishlistIdRemoved(
                    wishlist.isbn,
                    response.productList.id
                )
                PdpWishlistLocalCache.notifyWishlistIdRemoved(
                    wishlist.isbn,
                    response.productList.id
                )
                ScanWishlistLocalCache.notifyWishlistIdRemoved(
                    wishlist.isbn,
                    response.productList.id
                )
                WishlistChooserWishlistLocalCache.notifyWishlistIdRemoved(
                    wishlist.isbn,
                    response.productList.id
                )
                wishlistUpdateEventObservable.value = Resource.Success(
                    Event(
                        WishlistUpdateEvent(
                            response.productList.title,
                            response.itemNowOnProductList
                        )
                    )
                )
            } catch (e: IOException) {
                wishlistUpdateEventObservable.value = Resource.Error(
                    e,
                    Event(WishlistUpdateEvent())
                )
            }
        }
    }

    /**
     * Called by view models with their own scope and observable; each call starts at most one
     * coroutine.
     */
    fun handleWishlistAction(
        viewModelScope: CoroutineScope,
        wishlistUpdateEventObservable: MutableLiveData<Resource<Event<WishlistUpdateEvent>>>,
        action: WishlistAction
    ) {
        // Runs synchronously for every action type, before any coroutine launches, passing the
        // action's localAwareWishlistIds.
        WishlistChooserWishlistLocalCache.listenNewBook(action.isbn, action.localAwareWishlistIds)

        when (action) {
            is WishlistAction.AddToDefaultWishlist -> {
                handleAddAction(
                    viewModelScope,
                    wishlistUpdateEventObservable,
                    action
                ) {
                    // Only invoked inside the launched coroutine, after Loading has been posted.
                    productListDataSource.addToDefaultProductList(
                        action.isbn,
                        ProductListType.WISHLIST
                    )
                }
            }
            is WishlistAction.AddToWishlist -> {
                handleAddAction(
                    viewModelScope,
                    wishlistUpdateEventObservable,
                    action
                ) {
                    productListDataSource.addToProductList(
                        action.isbn,
                        action.wishlistId,
                        ProductListType.WISHLIST
                    )
                }
            }
            is WishlistAction.RemoveFromWishlist -> {
                handleRemoveAction(
                    viewModelScope,
                    wishlistUpdateEventObservable,
                    action
                )
            }
        }
    }
}
