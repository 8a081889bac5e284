package com.fenlevel.shared.authentication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;

/**
 * The token getters of AuthenticationDataSource. Declared in Java so that Kotlin callers may use
 * either form, authenticationDataSource.currentUserToken or getCurrentUserToken().
 */
public interface AuthenticationTokens {
    @NonNull
    AnonymousToken getCurrentAnonymousToken();

    @Nullable
    UserToken getCurrentUserToken();
}
