// Stand-in for the fused location provider and location settings of Google Play services
// (com.google.android.gms.location, play-services-location), a device service this host lacks (there
// every request fails). The device's position is whatever the host sets with
// FusedLocationProviderClient.setLastLocation (none at first, as on a device without a fix), and its
// location settings are always switched on. Answers come as Play services tasks. Only the members the
// app calls.
package com.google.android.gms.location

import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()

    @JvmStatic
    fun getSettingsClient(activity: Activity) = SettingsClient()
}

class FusedLocationProviderClient internal constructor() {
    /** The device's last known position; null when it has none. */
    val lastLocation: Task<Location?> get() = Tasks.forResult(position?.let(::Location))

    companion object {
        @Volatile
        private var position: Location? = null

        /** Sets (or with null, clears) the device's position. */
        @JvmStatic
        fun setLastLocation(location: Location?) {
            position = location?.let(::Location)
        }
    }
}

class LocationRequest private constructor() {
    var interval = 0L
    var priority = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()

class SettingsClient internal constructor() {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        Tasks.forResult(LocationSettingsResponse())
}
