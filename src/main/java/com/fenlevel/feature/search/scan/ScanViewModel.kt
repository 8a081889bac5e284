/*
 * Looks up a book from a scanned barcode and exposes the result, along with wishlist updates, as
 * LiveData. getBook normalises the barcode and rejects lengths other than 10 or 13 at once.
 * Otherwise it fetches on the IO dispatcher, moving the book state from Loading to Success or
 * Error. A successful fetch also registers the book's ISBN and wishlist ids with the scan wishlist
 * cache. Wishlist actions are forwarded to a helper that writes its results into the wishlist
 * update LiveData.
 */
package com.fenlevel.feature.search.scan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.common.wishlists.ScanWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAction
import com.fenlevel.common.wishlists.WishlistActionHandler
import com.fenlevel.common.wishlists.WishlistUpdateEvent
import com.fenlevel.common.wishlists.WishlistViewModelHelper
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.productlist.ProductListDataSource
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OpenForTesting
open class ScanViewModel constructor(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val bookDataSource: BookDataSource,
    private val productListDataSource: ProductListDataSource,
    private val dispatcherIo: CoroutineDispatcher
) : AndroidViewModel(application), WishlistActionHandler {

    private val _book = MutableLiveData<Resource<Book>>()
    val book: LiveData<Resource<Book>>
        get() = _book

    private val wishlistViewModelHelper = WishlistViewModelHelper(
        analyticsManager = analyticsManager,
        productListDataSource = productListDataSource
    )
    private val _wishlistUpdateEvent = MutableLiveData<Resource<Event<WishlistUpdateEvent>>>()
    val wishlistUpdateEvent: LiveData<Resource<Event<WishlistUpdateEvent>>>
        get() = _wishlistUpdateEvent


    override fun handleWishlistAction(action: WishlistAction) {
        wishlistViewModelHelper.handleWishlistAction(
            viewModelScope = viewModelScope,
            wishlistUpdateEventObservable = _wishlistUpdateEvent,
            action = action
        )
    }

    // Constructor for production use
    constructor(application: Application) : this(
        application = application,
        analyticsManager = AnalyticsManager.getInstance(application),
        bookDataSource = Data.provideBookDataSource(),
        productListDataSource = Data.provideProductListDataSource(),
        dispatcherIo = Dispatchers.IO
    )

    fun getBook(barcode: String) {
        // While a lookup is in flight, repeated scans of the same barcode are ignored, so only one
        // request starts. The state leaves Loading only when Success or Error is set below.
        if (_book.value is Resource.Loading) {
            return
        }
        analyticsManager.trackSearch(barcode)
        _book.value = Resource.Loading()

        // Hyphens and spaces are stripped before the length check, so "0-306-40615-2" becomes
        // "0306406152", whose length of 10 passes.
        val isbn = barcode.replace("-", "").replace(" ", "")
        if (VALID_ISBN_LENGTHS.contains(isbn.length)) {
            viewModelScope.launch(dispatcherIo) {
                try {
                    val book = bookDataSource.getBook(isbn)
                    ScanWishlistLocalCache.listenNewBook(
                        isbn = book.isbn,
                        initialWishlistIds = book.wishListIds
                    )
                    // postValue is needed because this block runs on the IO dispatcher. The
                    // analytics call runs only after a successful fetch.
                    _book.postValue(Resource.Success(book))
                    analyticsManager.trackViewSearchResults(barcode)
                } catch (e: IOException) {
                    // An IO failure moves the state out of Loading into Error, so the next scan
                    // can start a new lookup.
                    _book.postValue(Resource.Error(e))
                }
            }
        } else {
            // A wrong length fails at once without a network call. setValue must run on the main
            // thread, and Error lets later scans retry.
            _book.value = Resource.Error(InvalidBarcodeFormatException())
        }
    }

    companion object {
        /**
         * These values are compared with the character count of the cleaned barcode.
         */
        private val VALID_ISBN_LENGTHS = intArrayOf(10, 13)

    }

}
