package com.fenlevel.shared.emergencymessage.remote

import com.fenlevel.shared.emergencymessage.model.MessageList

interface EmergencyMessageRemote {
    /**
     * Takes no tokens and no location, and returns the whole MessageList, or null on failure.
     */
    suspend fun getMessageList(): MessageList?
}
