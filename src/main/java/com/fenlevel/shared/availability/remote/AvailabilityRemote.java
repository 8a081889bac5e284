package com.fenlevel.shared.availability.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.availability.model.Availabilities;
import com.fenlevel.shared.availability.model.NotifyMe;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Every call takes both the anonymous and the user token after its own arguments.
 */
public interface AvailabilityRemote {
    Object getAvailability(String productId, Integer radiusStoreId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Availabilities> $completion);

    Object notifyMe(NotifyMe notifyMe, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Unit> $completion);
}
