package com.fenlevel.shared.availability

import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.NotifyMe

interface AvailabilityDataSource {
    /**
     * shopId is nullable, so it may be left out.
     */
    suspend fun getAvailability(isbn: String, shopId: Int?): Availabilities

    suspend fun notifyMe(request: NotifyMe)
}
