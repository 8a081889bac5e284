package com.fenlevel.shared.emergencymessage;

import com.fenlevel.shared.emergencymessage.model.Message;

import kotlin.coroutines.Continuation;

public interface EmergencyMessageDataSource {
    /**
     * Returns a single Message for the given displayLocation.
     */
    Object getFirstEligibleMessage(String displayLocation, Continuation<? super Message> $completion);
}
