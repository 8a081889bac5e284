package com.fenlevel.shared.authentication;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Callers never pass tokens here, while AuthenticationRemote takes them on each call. Each suspend
 * method returns its result or the suspension marker.
 */
public interface AuthenticationDataSource {
    AnonymousToken getCurrentAnonymousToken();

    UserToken getCurrentUserToken();

    Object refreshUserToken(Continuation<? super UserToken> $completion);

    Object getAnonymousToken(String recaptchaToken, Continuation<? super AnonymousToken> $completion);

    Object getUserToken(String code, Continuation<? super UserToken> $completion);

    Object updateFirebaseToken(String registrationToken, Continuation<? super Unit> $completion);

    /**
     * Yields an AnonymousToken, while the remote logout yields a String.
     */
    Object logout(Continuation<? super AnonymousToken> $completion);

    /**
     * Takes both tokens in one call and does not suspend.
     */
    void useTokens(AnonymousToken anonymousToken, UserToken userToken);
}
