/*
 * Loads the consent options header from a privacy settings data source and publishes it as a
 * Resource through LiveData. The view calls fetchConsentOptionsHeader and observes
 * consentOptionsHeader, which stays unset until the first fetch ends in Success or Error.
 */
package com.fenlevel.common.web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.privacysettings.PrivacySettingsDataSource
import kotlinx.coroutines.launch

class ConsentOptionsViewModel(
    application: Application,
    private val privacySettingsDataSource: PrivacySettingsDataSource
) : AndroidViewModel(application) {

    /**
     * Used when no data source is passed in; it takes the one supplied by Data.
     */
    constructor(application: Application) : this(application, Data.providePrivacySettingsDataSource())

    private val _consentOptionsHeader: MutableLiveData<Resource<String>> = MutableLiveData()
    val consentOptionsHeader: LiveData<Resource<String>> = _consentOptionsHeader

    fun fetchConsentOptionsHeader() {
        viewModelScope.launch {
            try {
                val result = privacySettingsDataSource.getConsentOptionsHeaderValue()
                _consentOptionsHeader.value = Resource.Success(result)
            } catch (e: Exception) {
                this.trackException(e)
                _consentOptionsHeader.value = Resource.Error(e)
            }
        }
    }
}
