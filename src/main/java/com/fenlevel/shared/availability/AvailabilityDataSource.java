package com.fenlevel.shared.availability;

import com.fenlevel.shared.availability.model.Availabilities;
import com.fenlevel.shared.availability.model.NotifyMe;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AvailabilityDataSource {
    /**
     * radiusStoreId is a boxed Integer, so it may be null.
     */
    Object getAvailability(String productId, Integer radiusStoreId, Continuation<? super Availabilities> $completion);

    Object notifyMe(NotifyMe notifyMe, Continuation<? super Unit> $completion);
}
