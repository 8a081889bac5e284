/*
 * Backs an add-address form: it loads countries as soon as it is constructed, loads provinces when
 * a country with a fixed province list is chosen, and submits a new address. Each request runs in
 * viewModelScope and publishes Resource.Loading first. It then publishes Success, or Error if an
 * IOException is thrown, through read-only LiveData views of private MutableLiveData fields. The
 * chosen country and province are plain fields that are read on demand, not observed. Choosing a
 * new country does not reset the chosen province, so callers clear it with clearSelectedProvince.
 */
package com.fenlevel.feature.basket.address.add

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.payments.PaymentsDataSource
import com.fenlevel.shared.payments.model.address.AddAddressFailure
import com.fenlevel.shared.payments.model.address.AddAddressResponse
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.address.AddressCountry
import com.fenlevel.shared.payments.model.address.AddressProvince
import kotlinx.coroutines.launch
import java.io.IOException

class AddAddressViewModel(application: Application, private val paymentsDataSource: PaymentsDataSource) : AndroidViewModel(application)  {

	private val _countries = MutableLiveData<Resource<List<AddressCountry>>>()
	private val _provinces = MutableLiveData<Resource<List<AddressProvince>>>()

	private var _selectedCountry: AddressCountry? = null
	private var _selectedProvince: AddressProvince? = null

	private val _addressSavedEvent = MutableLiveData<Resource<Event<AddAddressResponse>>>()

	/**
	 * The fields above are declared before this block so they are initialised before this fetch,
	 * whose coroutine can start running at once on the main dispatcher.
	 */
	init {
		fetchCountries()
	}

	/**
	 * Lets a factory that passes only the Application build this view model with the shared
	 * payments data source.
	 */
	constructor(application: Application) : this(application, Data.providePaymentsDataSource())

	private fun fetchProvinces(countryCode: String) {
		viewModelScope.launch {
			try {
				_provinces.value = Resource.Loading()
				val response = paymentsDataSource.getProvinces(countryCode)
				_provinces.value = Resource.Success(response.addressProvinces)
			} catch (e: IOException) {
				trackException(e)
				_provinces.value = Resource.Error(e)
			}
		}
	}

	fun clearSelectedProvince() {
		_selectedProvince = null
	}

	fun fetchCountries() {
		viewModelScope.launch {
			try {
				_countries.value = Resource.Loading()
				val response = paymentsDataSource.getCountries()
				_countries.value = Resource.Success(response.addressCountries)
			} catch (e: IOException) {
				trackException(e)
				_countries.value = Resource.Error(e)
			}
		}
	}

	val addressSavedEvent: LiveData<Resource<Event<AddAddressResponse>>>
		get() = _addressSavedEvent

	val countries: LiveData<Resource<List<AddressCountry>>>
		get() = _countries

	val provinces: LiveData<Resource<List<AddressProvince>>>
		get() = _provinces

	fun saveAddress(newAddress: Address) {
		viewModelScope.launch {
			try {
				_addressSavedEvent.value = Resource.Loading()
				val response = paymentsDataSource.addAddress(newAddress)
				_addressSavedEvent.value = Resource.Success(Event(response))
			} catch (e: IOException) {
				trackException(e)
				// The error carries its event, so the form shows its retry message once.
				_addressSavedEvent.value =
					Resource.Error(e, Event(AddAddressResponse.Failure(AddAddressFailure(e.message.orEmpty()))))
			}
		}
	}

	val selectedCountry: AddressCountry?
		get() = _selectedCountry

	val selectedProvince: AddressProvince?
		get() = _selectedProvince

	fun updateSelectedCountry(country: AddressCountry) {
		_selectedCountry = country
		// Freeform countries get an empty successful province list instead of a request, which
		// replaces any loading state or list left from the previous country.
		if (country.isProvinceFreeform) {
			_provinces.value = Resource.Success(emptyList())
		} else {
			fetchProvinces(country.countryCode)
		}
	}

	fun updateSelectedProvince(province: AddressProvince) {
		_selectedProvince = province
	}
}
