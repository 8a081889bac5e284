/*
 * Keeps the chooser's delivery options in LiveData that outlives configuration changes. The
 * fragment fills it from its nav args and observes it to update the list adapter.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevel.shared.basket.model.BasketDeliveryOption
import com.fenlevel.shared.basket.model.BasketDeliveryOptions

class DeliveryOptionChooserViewModel(application: Application) : AndroidViewModel(application) {
    private val _deliveryOptions = MutableLiveData<List<BasketDeliveryOption>?>()

    val deliveryOptions: LiveData<List<BasketDeliveryOption>?>
        get() = _deliveryOptions

    fun updateAvailableDeliveryOptions(basketDeliveryOptions: BasketDeliveryOptions) {
        // This stores the wrapper's inner list as is. Setting value directly requires the main
        // thread, where onViewCreated calls it.
        _deliveryOptions.value = basketDeliveryOptions.basketDeliveryOptions
    }
}
