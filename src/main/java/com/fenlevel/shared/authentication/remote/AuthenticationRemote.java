package com.fenlevel.shared.authentication.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AuthenticationRemote {
    Object getAnonymousToken(String recaptchaToken, Continuation<? super AnonymousToken> $completion);

    /**
     * Exchanging the OAuth code also needs the anonymous token.
     */
    Object getUserToken(AnonymousToken anonymousToken, String oauthCode, Continuation<? super UserToken> $completion);

    /**
     * A refresh needs both the anonymous token and the current user token.
     */
    Object refreshUserToken(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super UserToken> $completion);

    Object updateFirebaseToken(String registrationToken, AnonymousToken anonymousToken, Continuation<? super Unit> $completion);

    /**
     * Returns a String, while the data source's logout returns an AnonymousToken.
     */
    Object logout(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super String> $completion);
}
