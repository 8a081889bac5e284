/*
 * Loads one book and lists of shop stock, and publishes each through LiveData wrapped in Resource.
 * Each fetch launches a coroutine in viewModelScope and sets Loading. It then sets Success, or on
 * IOException reports the exception and sets Error. Both shop fetches write the one shops stream,
 * so when calls overlap, whichever finishes last leaves the final value.
 */
package com.fenlevel.feature.store

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.feature.store.extension.process
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.shop.ShopDataSource
import com.fenlevel.shared.shop.model.ShopStock
import kotlinx.coroutines.launch
import java.io.IOException

class StoreViewModel(
    application: Application,
    private val shopDataSource: ShopDataSource,
    private val bookDataSource: BookDataSource
) : AndroidViewModel(application) {

    private val _shops = MutableLiveData<Resource<Array<ShopStock>>>()
    public val shops: LiveData<Resource<Array<ShopStock>>> = _shops
    private val _book = MutableLiveData<Resource<Book>>()
    public val book: LiveData<Resource<Book>> = _book

    /**
     * Lets a factory build this with only an Application; the data sources then come from the Data
     * providers.
     */
    constructor(application: Application): this(
        application,
        Data.provideShopDataSource(),
        Data.provideBookDataSource()
    )

    fun fetchBook(isbn: String) {
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            _book.value = Resource.Loading()
            try {
                val book = bookDataSource.getBook(isbn)
                _book.value = Resource.Success(book)
            } catch (e: IOException) {
                trackException(e)
                _book.value = Resource.Error(e)
            }
        }
    }

    fun fetchShopsWithLocation(lat: Float, long: Float, isbn: String?) {
        viewModelScope.launch {
            _shops.value = Resource.Loading()
            try {
                // Without an isbn, plain nearby shops are fetched; with one, the isbn-specific
                // stock query is used.
                val stockList = if (isbn == null) {
                    shopDataSource.getNearby(lat, long, DEFAULT_SEARCH_DISTANCE)
                } else {
                    shopDataSource.getNearbyStockLevels(isbn, lat, long, DEFAULT_SEARCH_DISTANCE)
                }
                // process() turns the fetched list into the Array published as Success.
                val response = stockList.process()
                _shops.value = Resource.Success(response)
            } catch (e: IOException) {
                trackException(e)
                _shops.value = Resource.Error(e)
            }
        }
    }

    fun fetchShopsWithSearch(searchTerm: String, isbn: String?) {
        viewModelScope.launch {
            _shops.value = Resource.Loading()
            try {
                val stockList = if (isbn != null) {
                    shopDataSource.searchWithStockLevels(isbn, searchTerm)
                } else {
                    shopDataSource.search(searchTerm)
                }
                val response = stockList.process()
                _shops.value = Resource.Success(response)
            } catch (e: IOException) {
                trackException(e)
                _shops.value = Resource.Error(e)
            }
        }
    }

    companion object {
        /**
         * Distance passed to both location queries, in whatever unit ShopDataSource expects.
         */
        private const val DEFAULT_SEARCH_DISTANCE = 15f
    }
}
