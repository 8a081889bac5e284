package com.fenlevel.shared.page.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.model.Components;

import kotlin.coroutines.Continuation;

/**
 * Same four page calls as PageDataSource, but each one also takes the anonymous token and the user
 * token.
 */
public interface PageRemote {
    Object getComponents(int pageId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Components> $completion);

    Object getHomeComponents(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Components> $completion);

    Object getBasketComponents(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Components> $completion);

    Object getSearchStartComponents(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Components> $completion);
}
