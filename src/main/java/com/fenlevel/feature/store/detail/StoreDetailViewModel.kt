/*
 * Loads one shop into observable state and sets a user's preferred shop, each inside a
 * viewModelScope coroutine that is cancelled when the ViewModel is cleared. fetchShop publishes
 * Loading, then Success or Error. An IOException in either method goes to trackException; other
 * exceptions are not caught. The secondary constructor takes its data sources from Data, while the
 * internal one lets them be passed in.
 */
package com.fenlevel.feature.store.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.plus.PlusDataSource
import com.fenlevel.shared.shop.ShopDataSource
import com.fenlevel.shared.shop.model.ShopResponse
import kotlinx.coroutines.launch
import java.io.IOException

class StoreDetailViewModel internal constructor(
    private val plusDataSource: PlusDataSource,
    private val shopDataSource: ShopDataSource,
    application: Application) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        plusDataSource = Data.providePlusDataSource(),
        shopDataSource = Data.provideShopDataSource(),
        application = application)




    /**
     * This holds no value until fetchShop first runs; observers only get the read-only shop view.
     */
    private val _shop = MutableLiveData<Resource<ShopResponse>>()
    val shop: LiveData<Resource<ShopResponse>>
        get() = _shop




    fun fetchShop(shopId: Int) {
        viewModelScope.launch {
            // Loading is published before the request so observers can show progress. Two
            // overlapping calls run concurrently, and whichever finishes last sets the final
            // value.
            _shop.value = Resource.Loading()
            try {
                _shop.value = Resource.Success(shopDataSource.getShop(shopId))
            } catch (error: IOException) {
                trackException(error)
                _shop.value = Resource.Error(error)
            }
        }
    }

    /**
     * Sets the given shop as the user's preferred shop, then invokes the callback if one was given
     */
    fun setLocalShop(userId: Int, shopId: Int, callback: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                plusDataSource.updatePreferredShop(userId, shopId)
                // The callback runs only after updatePreferredShop returns without throwing. On an
                // IOException it is skipped and the failure is only tracked.
                callback?.invoke()
            } catch (error: IOException) {
                trackException(error)
            }
        }
    }

}
