package com.fenlevel.shared.navigation.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.navigation.model.NavigationResponse;

import kotlin.coroutines.Continuation;

public interface NavigationRemote {
    /**
     * subtreeRootId is a String, unlike the int page and category ids.
     */
    Object getNavigationTree(String subtreeRootId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super NavigationResponse> $completion);
}
