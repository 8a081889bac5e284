package com.fenlevel.shared.emergencymessage

import com.fenlevel.shared.emergencymessage.model.Message

interface EmergencyMessageDataSource {
    /**
     * Returns the first Message for the given app version, or null when none fits.
     */
    suspend fun getFirstEligibleMessage(version: String): Message?
}
