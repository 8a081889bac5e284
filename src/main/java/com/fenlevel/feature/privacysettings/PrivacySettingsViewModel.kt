/*
 * Drives a privacy-consent screen. It reports whether the consent prompt was already answered,
 * loads the stored privacy choices for editing, and saves either a preset or a user-edited set of
 * choices. Most actions launch a coroutine in viewModelScope that sets a LiveData to
 * Resource.Loading, calls a data source, then sets Success or Error. The screen edits
 * currentSettings through updateCurrentSettings and later passes those settings to
 * saveCustomSettings. Every save reports its outcome on storeSettingsEvent.
 */
package com.fenlevel.feature.privacysettings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.config.ConfigDataSource
import com.fenlevel.shared.privacysettings.PrivacySettingsDataSource
import com.fenlevel.shared.privacysettings.model.PrivacySetting
import com.fenlevel.shared.privacysettings.model.PrivacySettings
import kotlinx.coroutines.launch

class PrivacySettingsViewModel(
    application: Application,
    private val privacySettingsDataSource: PrivacySettingsDataSource,
    private val configDataSource: ConfigDataSource
) : AndroidViewModel(application) {

    /**
     * Builds the view model with the data sources supplied by Data, while the primary constructor
     * accepts any other instances.
     */
    constructor(application: Application) : this(
        application,
        Data.providePrivacySettingsDataSource(),
        Data.provideConfigDataSource()
    )

    private val _storeSettingsEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _privacyPromptHasBeenSeen = MutableLiveData<Resource<Boolean>>()
    private val _showCookiePolicyEvent = MutableLiveData<Resource<Event<String>>>()

    private val _currentSettings = MutableLiveData<Resource<PrivacySettings>>()
    val currentSettings: LiveData<Resource<PrivacySettings>> = _currentSettings

    val privacyPromptHasBeenSeen: LiveData<Resource<Boolean>>
        get() = _privacyPromptHasBeenSeen

    val storeSettingsEvent: LiveData<Resource<Event<Unit>>>
        get() = _storeSettingsEvent

    val showCookiePolicyEvent: LiveData<Resource<Event<String>>>
        get() = _showCookiePolicyEvent

    /**
     * All three consent categories are enabled.
     */
    private fun newAcceptAllSettings() =
        PrivacySettings(
            trackingAndTargeting = PrivacySetting(true),
            functionalAndAnalytical = PrivacySetting(true),
            performance = PrivacySetting(true)
        )

    /**
     * All three consent categories are disabled. This preset is also the fallback when nothing has
     * been stored yet.
     */
    private fun newEssentialOnlySettings() =
        PrivacySettings(
            trackingAndTargeting = PrivacySetting(false),
            functionalAndAnalytical = PrivacySetting(false),
            performance = PrivacySetting(false)
        )

    fun checkIfPromptAlreadySeen() {

        // Returns early once the held result's data is true, so repeat calls don't query the data
        // source again. A false result lets the next call ask again.
        if (_privacyPromptHasBeenSeen.value?.data() == true) {
            return
        }

        // Unlike the other loaders, no Loading state is emitted before the query.
        viewModelScope.launch {

            try {

                val seenPrompt =
                    privacySettingsDataSource.getPrivacySettingsHaveBeenSet()

                _privacyPromptHasBeenSeen.value = Resource.Success(seenPrompt)

            } catch (exception: Exception) {
                trackException(exception)
                _privacyPromptHasBeenSeen.value = Resource.Error(exception)
            }
        }
    }

    fun finish() {
        viewModelScope.launch {
            // Only emits Loading on the store event and writes nothing, so observers see the same
            // state as at the start of a save.
            _storeSettingsEvent.value = Resource.Loading()
        }
    }

    fun getCookiePolicyUrl() {
        viewModelScope.launch {
            _showCookiePolicyEvent.value = Resource.Loading()
            try {
                val appConfig = configDataSource.getAppConfig()
                // The cookie-policy link comes from the app config fetched just above.
                _showCookiePolicyEvent.value = Resource.Success(Event(appConfig.linkCookiePolicy))
            } catch (exception: Exception) {
                // Unlike the other failure paths, this error is not passed to trackException.
                _showCookiePolicyEvent.value = Resource.Error(exception)
            }
        }
    }

    fun loadStoredSettings() {
        viewModelScope.launch {

            _currentSettings.value = Resource.Loading()

            try {

                val storedSettings = privacySettingsDataSource.getPrivacySettings()

                // A null result means no choices were stored yet. The screen then starts from the
                // all-disabled preset instead of an error.
                if (storedSettings != null) {
                    _currentSettings.value = Resource.Success(storedSettings)
                } else {
                    _currentSettings.value = Resource.Success(newEssentialOnlySettings())
                }
            } catch (exception: Exception) {
                trackException(exception)
                _currentSettings.value = Resource.Error(exception)
            }
        }
    }

    fun updateCurrentSettings(settings: PrivacySettings) {
        // Replaces the editable state synchronously, without touching storage. Because it uses
        // setValue, it must be called on the main thread.
        _currentSettings.value = Resource.Success(settings)
    }

    fun resetCurrentSettings() {
        // Discards unsaved edits by reloading from the data source, which passes through Loading
        // again.
        loadStoredSettings()
    }

    fun saveAcceptAll() {
        viewModelScope.launch {

            _storeSettingsEvent.value = Resource.Loading()

            try {

                val newSettings = newAcceptAllSettings()
                // Success is emitted only after this write returns without throwing.
                privacySettingsDataSource.setPrivacySettings(newSettings)
                _storeSettingsEvent.value = Resource.Success(Event(Unit))

            } catch (exception: Exception) {
                trackException(exception)
                _storeSettingsEvent.value = Resource.Error(exception)
            }
        }
    }

    fun saveCustomSettings(settings: PrivacySettings) {
        viewModelScope.launch {
            _storeSettingsEvent.value = Resource.Loading()
            try {
                // Persists exactly the settings passed in, usually the edited currentSettings
                // value.
                privacySettingsDataSource.setPrivacySettings(settings)
                _storeSettingsEvent.value = Resource.Success(Event(Unit))
            } catch (exception: Exception) {
                trackException(exception)
                _storeSettingsEvent.value = Resource.Error(exception)
            }
        }
    }

    fun saveEssentialOnly() {

        viewModelScope.launch {

            _storeSettingsEvent.value = Resource.Loading()

            try {

                // Writes a fresh all-disabled preset, whatever the screen currently shows.
                privacySettingsDataSource.setPrivacySettings(newEssentialOnlySettings())
                _storeSettingsEvent.value = Resource.Success(Event(Unit))

            } catch (exception: Exception) {
                trackException(exception)
                _storeSettingsEvent.value = Resource.Error(exception)
            }

        }

    }

}
