/*
 * Keeps a shop id in two places: one persisted in private SharedPreferences, and one in memory as
 * observable LiveData. Setting localShopId writes both, updateSessionShopId changes only the
 * in-memory value, and clearAllShopIds empties both.
 */
package com.fenlevel.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevel.common.util.OpenForTesting

/***
 * An AndroidViewModel which contains observable shop id
 */

@OpenForTesting
open class SessionShopViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val SHARED_PREFS_KEY = "SharedPreferenceFileKey"
        const val LOCAL_SHOP_KEY = "LocalShopKey"
    }

    private val prefs: SharedPreferences
        get() = getApplication<Application>().applicationContext.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)

    /**
     * Seeded from prefs at construction, so observers see the stored id, or null, at once.
     */
    private val _relevantShopId = MutableLiveData<Int?>()
        .apply { value = localShopId }

    fun clearAllShopIds() {
        // The LiveData is nulled first, so when the setter below compares it with the stored id
        // (say 5) they differ and nothing emits twice.
        _relevantShopId.value = null
        localShopId = null
    }

    /**
     * A shop id stored in local shared prefs
     */
    var localShopId: Int?
        get() {
            // -1 marks a missing key, so a stored -1 also reads back as null.
            val value = prefs.getInt(LOCAL_SHOP_KEY, -1)
            return when(value) {
                -1 -> null
                else -> value
            }
        }
        set(integer) {
            if (integer == null) {
                // Clears the LiveData only if it still shows the stored id; with 5 stored and a
                // session id of 8, 8 stays.
                if(_relevantShopId.value == localShopId) {
                    _relevantShopId.value = null
                }
                prefs.edit { remove(LOCAL_SHOP_KEY) }
            } else {
                _relevantShopId.value = integer
                prefs.edit { putInt(LOCAL_SHOP_KEY, integer) }
            }
        }

    /*
     * A shop id stored in memory
     * It can be updated with updateSessionShopId
     */
    val relevantShopId: LiveData<Int?>
        get() = _relevantShopId

    fun updateSessionShopId(integer: Int?) {
        if (integer == null) {
            _relevantShopId.value = localShopId
        } else {
            _relevantShopId.value = integer
        }
    }
}
