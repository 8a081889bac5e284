/*
 * Runs wishlist operations through a product list data source and reports them on one LiveData.
 * Delete, empty, make default and rename each post Loading, call the data source for the id with
 * the WISHLIST type inside viewModelScope, then post Success or Error wrapping an Event of the
 * matching Action. Share posts Success at once without the data source. All operations share one
 * LiveData, so a later call replaces an earlier one's state.
 */
package com.fenlevel.common.wishlists

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import java.io.IOException
import kotlinx.coroutines.launch

@com.fenlevel.common.util.OpenForTesting
open class WishlistManagementViewModel internal constructor(
    application: Application,
    private val productListDataSource: com.fenlevel.shared.productlist.ProductListDataSource
) : AndroidViewModel(application) {

    /**
     * Used when no data source is passed in; the internal constructor lets a different one be
     * supplied.
     */
    constructor(application: Application) : this(
        application,
        com.fenlevel.shared.Data.provideProductListDataSource()
    )

    /**
     * Tags each Success or Error so observers can tell which operation it reports.
     */
    enum class Action {
        DELETE, RENAME, MAKE_DEFAULT, EMPTY, SHARE
    }

    /**
     * Only this class writes it; observers get the read-only managementEvent.
     */
    private val _managementEvent = MutableLiveData<Resource<Event<Action>>>()
    val managementEvent: LiveData<Resource<Event<Action>>>
        get() = _managementEvent

    fun deleteList(id: Int) {
        // Set synchronously before the launch, so observers see Loading even before the coroutine
        // runs.
        _managementEvent.value = Resource.Loading()

        viewModelScope.launch {
            try {
                productListDataSource
                    .deleteProductList(id, com.fenlevel.shared.productlist.model.ProductListType.WISHLIST)

                _managementEvent.value = Resource.Success(Event(Action.DELETE))
            } catch (e: IOException) {
                // Only IOException is handled; other exception types are not caught here.
                trackException(e)
                // The Action travels with the error so an observer knows which operation failed.
                _managementEvent.value = Resource.Error(e, Event(Action.DELETE))
            }
        }
    }

    fun emptyList(id: Int) {
        _managementEvent.value = Resource.Loading()

        viewModelScope.launch {
            try {
                productListDataSource
                    .emptyProductList(id, com.fenlevel.shared.productlist.model.ProductListType.WISHLIST)

                _managementEvent.value = Resource.Success(Event(Action.EMPTY))
            } catch (e: IOException) {
                trackException(e)
                _managementEvent.value = Resource.Error(e, Event(Action.EMPTY))
            }
        }
    }

    fun makeListDefault(id: Int) {
        _managementEvent.value = Resource.Loading()

        viewModelScope.launch {
            try {
                productListDataSource
                    .makeProductListDefault(id, com.fenlevel.shared.productlist.model.ProductListType.WISHLIST)

                _managementEvent.value = Resource.Success(Event(Action.MAKE_DEFAULT))
            } catch (e: IOException) {
                trackException(e)
                _managementEvent.value = Resource.Error(e, Event(Action.MAKE_DEFAULT))
            }
        }
    }

    fun renameList(id: Int, newTitle: String) {
        _managementEvent.value = Resource.Loading()

        viewModelScope.launch {
            try {
                productListDataSource
                    .updateProductList(id, com.fenlevel.shared.productlist.model.ProductListType.WISHLIST, newTitle)

                _managementEvent.value = Resource.Success(Event(Action.RENAME))
            } catch (e: IOException) {
                trackException(e)
                _managementEvent.value = Resource.Error(e, Event(Action.RENAME))
            }
        }
    }

    fun shareList() {
        // No Loading step and no data source call; Success is posted immediately.
        _managementEvent.value = Resource.Success(Event(Action.SHARE))
    }
}
