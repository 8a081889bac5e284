/*
 * Keeps an anonymous token and an optional user token in memory and wraps the remote calls that
 * get, refresh or revoke them. An anonymous token must be set first, either fetched or injected
 * with useTokens, because login, refresh, logout and push-token updates all read it and throw
 * IOException without it. Fetching a new anonymous token or logging out also calls
 * Data.updateFirebaseToken.
 */
package com.fenlevel.shared.authentication

import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.authentication.remote.AuthenticationRemote
import com.fenlevel.shared.authentication.remote.AuthenticationRemoteImpl
import com.fenlevel.shared.util.onMainThread
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/*
 * The AuthenticationRepository is for handling user tokens, i.e. the anonymous and logged in user.
 * Tokens are kept within this data layer for later use.
 */

internal class AuthenticationRepository(
    override val coroutineContext: CoroutineContext,
    private val remote: AuthenticationRemote = AuthenticationRemoteImpl()
) : AuthenticationDataSource, CoroutineScope {

    private var anonymousToken: AnonymousToken? = null
    private var userToken: UserToken? = null

    override suspend fun getAnonymousToken(jwt: String) = onMainThread {
        // A cached token is returned as is, so the jwt is ignored after the first success and the
        // remote is called only while none is stored.
        anonymousToken ?: remote.getAnonymousToken(jwt).also {
            anonymousToken = it
            Data.updateFirebaseToken()
        }
    }

    override fun getCurrentAnonymousToken() =
        anonymousToken ?: throw IOException("No AnonymousToken available for authentication")

    override suspend fun getUserToken(loginCode: String) = onMainThread {
        // Throws IOException before contacting the remote if no anonymous token is stored.
        remote.getUserToken(getCurrentAnonymousToken(), loginCode).also {
            userToken = it
        }
    }

    override fun getCurrentUserToken(): UserToken? = userToken

    override suspend fun logout() = onMainThread {
        val currentAnon = getCurrentAnonymousToken()
        val currentUser = getCurrentUserToken()
        // Both tokens are cleared before the remote call, so a failed call or a missing user
        // leaves the repository with no tokens at all.
        anonymousToken = null
        userToken = null

        if (currentUser != null) {
            // The remote logout result is wrapped as the new anonymous token.
            AnonymousToken(remote.logout(currentAnon, currentUser)).also {
                anonymousToken = it
                Data.updateFirebaseToken()
            }
        } else {
            throw IOException("Can't logout - User is not logged in")
        }
    }

    override suspend fun refreshUserToken() = onMainThread {
        // The refreshed token replaces the stored one even when the remote returns none
        getCurrentUserToken()?.let {
            remote.refreshUserToken(getCurrentAnonymousToken(), it).also { newToken ->
                userToken = newToken
            }
        } ?: throw IOException("No UserToken available for refresh")
    }

    override suspend fun updateFirebaseToken(firebaseToken: String) = onMainThread {
        remote.updateFirebaseToken(firebaseToken, getCurrentAnonymousToken())
    }

    /**
     * Sets both tokens directly, with no remote call and no push-token update.
     */
    override fun useTokens(anonymousToken: AnonymousToken, userToken: UserToken?) {
        this.anonymousToken = anonymousToken
        this.userToken = userToken
    }
}
