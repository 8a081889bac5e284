package com.fenlevel.shared.authentication

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken

/**
 * Callers never pass tokens here, while AuthenticationRemote takes them on each call. The two
 * token getters come from AuthenticationTokens, so callers may read them as properties or call
 * them.
 */
interface AuthenticationDataSource : AuthenticationTokens {
    suspend fun refreshUserToken(): UserToken

    suspend fun getAnonymousToken(jwt: String): AnonymousToken

    suspend fun getUserToken(loginCode: String): UserToken

    suspend fun updateFirebaseToken(firebaseToken: String)

    /**
     * Yields an AnonymousToken, while the remote logout yields a String.
     */
    suspend fun logout(): AnonymousToken

    /**
     * Takes both tokens in one call and does not suspend.
     */
    fun useTokens(anonymousToken: AnonymousToken, userToken: UserToken?)
}
