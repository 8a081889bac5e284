package com.fenlevel.shared.emergencymessage.remote;

import com.fenlevel.shared.emergencymessage.model.MessageList;

import kotlin.coroutines.Continuation;

public interface EmergencyMessageRemote {
    /**
     * Takes no tokens and no location, and returns the whole MessageList.
     */
    Object getMessageList(Continuation<? super MessageList> $completion);
}
