package com.fenlevel.shared.page;

import com.fenlevel.shared.model.Components;

import kotlin.coroutines.Continuation;

/**
 * Pages come either by numeric id or through the fixed home, basket and search-start calls.
 */
public interface PageDataSource {
    Object getComponents(int pageId, Continuation<? super Components> $completion);

    Object getHomeComponents(Continuation<? super Components> $completion);

    Object getBasketComponents(Continuation<? super Components> $completion);

    Object getSearchStartComponents(Continuation<? super Components> $completion);
}
