/*
 * Keeps the user's loyalty details and the state of quick registration as LiveData of Resource
 * values, backed by LocalMyPlusStorage and plusDataSource. A fetch first emits the stored details
 * as Loading, then asks the data source. It merges stored stamps into a partial reply, emits and
 * stores the result, and falls back to the stored details on IOException. Quick registration
 * validates the email, registers, stores the reply and updates both LiveData streams. All work
 * runs in viewModelScope, and each LiveData is set through value.
 */
package com.fenlevel.common.myplus

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.common.util.SoftErrorRecoveryWarningException
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.plus.PlusDataSource
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.PlusRequest
import com.fenlevel.shared.plus.model.QuickRegisterRequest
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import com.fenlevel.shared.util.SignUpEventSource
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Calendar

@OpenForTesting
@Suppress("TooManyFunctions")
class MyPlusViewModel(
    application: Application,
    private val plusDataSource: PlusDataSource,
    private val featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance(),
    private val analyticsManager: AnalyticsManager
) : AndroidViewModel(application) {

    /**
     * Convenience constructor used in place of a [ViewModelProvider.Factory].
     */
    constructor(application: Application) :
        this(
            application = application,
            plusDataSource = Data.providePlusDataSource(),
            analyticsManager = AnalyticsManager.getInstance(application)
        )

    /**
     * Set only after a successful fetch. Starting at 0 means the first periodic call always
     * fetches, and a failed fetch leaves the time alone so the next periodic call retries.
     */
    private var lastUpdatedMs: Long = 0
    private val _myplusDetails = MutableLiveData<Resource<MyPlusDetails?>>()

    private val _quickRegister = MutableLiveData<Resource<Event<Unit>>>()

    /**
     * Null or blank input fails before the Android email pattern is tried.
     */
    private fun isValidEmailAddress(email: String?): Boolean = when {
        email.isNullOrBlank() -> false
        else -> Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * With no stored details the new ones win. When the new reply flags stampsUnavailable, both
     * stamps and partialContent are copied from the stored details. Any other reply, including one
     * with null partialContent, is returned as is.
     */
    private fun preferStaleToAbsentStampDetails(
        lastStoredDetails: MyPlusDetails?,
        newDetails: MyPlusDetails
    ) = when (lastStoredDetails) {
        null -> newDetails
        else -> newDetails.partialContent?.let { partialContent ->
            if (partialContent.stampsUnavailable) {
                this.trackException(SoftErrorRecoveryWarningException("Silently enhanced fresh but partial MyPlusDetails with older stored details"))
                newDetails.copy(
                    stamps = lastStoredDetails.stamps,
                    partialContent = lastStoredDetails.partialContent
                )
            } else newDetails
        } ?: newDetails
    }

    /**
     * Does nothing, and emits nothing, while the LOYALTY_VERTICAL flag is off.
     */
    fun fetchPlusDetails(email: String) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.LOYALTY_VERTICAL)) {
            viewModelScope.launch {
                val lastStoredDetails = LocalMyPlusStorage.loadStoredDetails(getApplication())
                // Loading carries the stored details so observers can show them during the
                // request.
                _myplusDetails.value = Resource.Loading(lastStoredDetails)
                try {
                    val plusRequest = PlusRequest(email = email)
                    val fetchedDetails = plusDataSource.getDetails(plusRequest)
                    val enhancedDetails = preferStaleToAbsentStampDetails(
                        lastStoredDetails,
                        fetchedDetails
                    )
                    _myplusDetails.value = Resource.Success(enhancedDetails)
                    // The time is recorded before storing, so it marks the reply that was emitted.
                    lastUpdatedMs = Calendar.getInstance().timeInMillis
                    LocalMyPlusStorage.storeDetails(getApplication(), enhancedDetails)
                } catch (e: IOException) {
                    this.trackException(e)
                    // The error still carries the stored details, possibly null.
                    _myplusDetails.value = Resource.Error(e, data = lastStoredDetails)
                }
            }
        }
    }

    val myplusDetails: LiveData<Resource<MyPlusDetails?>> get() = _myplusDetails

    val quickRegister: LiveData<Resource<Event<Unit>>> = _quickRegister

    /**
     * Emits the stored details as Success, even when none exist, without any network call.
     */
    fun init() {
        viewModelScope.launch {
            _myplusDetails.value = Resource.Loading()
            _myplusDetails.value = Resource.Success(LocalMyPlusStorage.loadStoredDetails(getApplication()))
        }
    }

    fun periodicallyFetchDetails(email: String) {
        // Example: a fetch succeeded at t = 100000, so a call at 150000 is skipped and one at
        // 160000 or later fetches.
        if (lastUpdatedMs + UPDATE_STALE_PERIOD <= Calendar.getInstance().timeInMillis) {
            fetchPlusDetails(email)
        }
    }

    fun quickRegister(email: String, isStudent: Boolean) {
        when {
            // An invalid email fails at once with an IllegalArgumentException and makes no
            // request, wrapped in an Event like every other outcome.
            isValidEmailAddress(email).not() -> _quickRegister.value = Resource.Error(
                IllegalArgumentException(),
                data = Event(Unit)
            )

            else -> viewModelScope.launch {
                _quickRegister.value = Resource.Loading()
                try {
                    val quickRegisterRequest = QuickRegisterRequest(email, isStudent)
                    val quickRegisterDetails = plusDataSource.quickRegister(quickRegisterRequest)
                    // The reply is stored before it is emitted, and it also replaces
                    // myplusDetails. Sign-up tracking runs only after both updates succeed.
                    LocalMyPlusStorage.storeDetails(getApplication(), quickRegisterDetails)
                    _quickRegister.value = Resource.Success(Event(Unit))
                    _myplusDetails.value = Resource.Success(quickRegisterDetails)
                    analyticsManager.trackSignUp(SignUpEventSource.PLUS_BOTTOM_SHEET)
                } catch (e: IOException) {
                    this.trackException(e)
                    // myplusDetails is left untouched when registration fails.
                    _quickRegister.value = Resource.Error(e, data = Event(Unit))
                }
            }
        }
    }

    /**
     * Reuses the email of whatever details the current resource carries, and does nothing if there
     * is no value or no data.
     */
    fun refetchPlusDetails() {
        _myplusDetails.value?.let { plusDetailsResource ->
            plusDetailsResource.data()?.let { plusDetails ->
                fetchPlusDetails(plusDetails.email)
            }
        }
    }

    fun removePlusDetails() {
        LocalMyPlusStorage.removeStoredDetails(getApplication())
        _myplusDetails.value = Resource.Success(null)
        // Clearing quickRegister drops any pending one-time event along with the details.
        _quickRegister.value = null
    }

    companion object {
        /**
         * Measured in milliseconds against lastUpdatedMs.
         */
        private const val UPDATE_STALE_PERIOD: Long = 60_000L /* 1 minute */
    }
}
