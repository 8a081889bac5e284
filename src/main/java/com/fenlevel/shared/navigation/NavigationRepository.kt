/*
 * Implements the navigation source by forwarding each request to the remote, together with the
 * authentication tokens current at call time.
 */
package com.fenlevel.shared.navigation

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.navigation.model.NavigationResponse
import com.fenlevel.shared.navigation.remote.NavigationRemote
import com.fenlevel.shared.navigation.remote.NavigationRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class NavigationRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: NavigationRemote = NavigationRemoteImpl()
) : NavigationDataSource, CoroutineScope {
    /**
     * Tokens are read from the authentication source on every call rather than cached here; the
     * remote call is wrapped in onMainThread.
     */
    override suspend fun getNavigationTree(type: String?): NavigationResponse = onMainThread {
        remote.getNavigationTree(
            type,
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }
}
