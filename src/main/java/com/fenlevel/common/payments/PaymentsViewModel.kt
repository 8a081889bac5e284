/*
 * Tracks payment state as LiveData: the Braintree client token, whether Google Pay is disabled,
 * and the payment currency. App load fetches the global payment config, login fetches a fresh
 * client token, and logout resets the token to an empty success. Each fetch runs in viewModelScope
 * and catches only IOException, reporting it through trackException.
 */
package com.fenlevel.common.payments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.payments.PaymentsDataSource
import java.io.IOException
import kotlinx.coroutines.launch

class PaymentsViewModel(
    application: Application,
    private val paymentsDataSource: PaymentsDataSource
) : AndroidViewModel(application) {

    constructor(application: Application) :
            this(application, Data.providePaymentsDataSource())

    /**
     * Starts as Success(null), meaning no token; a fetch moves it to Loading, then to Success with
     * the token or to Error.
     */
    private val _braintreeClientToken = MutableLiveData<Resource<String?>>(Resource.Success(null))

    val braintreeClientToken: LiveData<Resource<String?>>
        get() = _braintreeClientToken

    /**
     * Only ever set to true here, so once config disables Google Pay it stays disabled for this
     * view model's life.
     */
    private val _disableGooglePay = MutableLiveData(false)
    val disableGooglePay: LiveData<Boolean>
        get() = _disableGooglePay

    /**
     * Default until the payment config loads, and kept if that load fails.
     */
    private val _paymentCurrency = MutableLiveData<String>("GBP")
    val paymentCurrency: LiveData<String>
        get() = _paymentCurrency

    fun handleAppLoad() {
        fetchGlobalPaymentConfig()
    }

    fun handleLogin() {
        fetchClientToken()
    }

    private fun clearClientToken() {
        _braintreeClientToken.value = Resource.Success(null)
    }

    private fun fetchClientToken() {
        viewModelScope.launch {
            _braintreeClientToken.value = Resource.Loading()
            try {
                val clientToken = paymentsDataSource.getClientToken()
                _braintreeClientToken.value = Resource.Success(clientToken.braintreeClientToken)
            } catch (ex: IOException) {
                trackException(ex)
                _braintreeClientToken.value = Resource.Error(ex)
            }
        }
    }

    private fun fetchGlobalPaymentConfig() {
        viewModelScope.launch {
            try {
                val paymentConfig = paymentsDataSource.getPaymentConfig()
                // Comparing with true means a null or false flag leaves the current value
                // unchanged.
                if (paymentConfig.paymentFlows.disableGooglePay == true) {
                    _disableGooglePay.value = true
                }
                _paymentCurrency.value = paymentConfig.paymentSettings.paymentCurrency
            } catch (ex: IOException) {
                trackException(ex)
            }
        }
    }

    fun handleLogout() {
        clearClientToken()
    }
}
