/*
 * Holds the delivery addresses shown by the chooser screen as LiveData; observers receive each
 * list passed to updateAvailableDeliveryAddresses.
 */
package com.fenlevel.feature.basket.address.chooser

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevel.shared.payments.model.address.Address

class DeliveryAddressChooserViewModel(application: Application) : AndroidViewModel(application) {
    private val _deliveryAddresses =  MutableLiveData<List<Address>>()
    val deliveryAddresses: LiveData<List<Address>> get() = _deliveryAddresses

    fun updateAvailableDeliveryAddresses(allAddresses: List<Address>) {
        // Assigning value must happen on the main thread, and each call replaces the whole list
        // rather than merging into it.
        _deliveryAddresses.value = allAddresses
    }
}
