/*
 * Serves each PageDataSource request by forwarding it to a PageRemote, which defaults to
 * PageRemoteImpl. The current anonymous and user tokens are read from authenticationDataSource at
 * the moment of each call, so a change in login state applies to the next request. Every call is
 * wrapped in onMainThread. The class is a CoroutineScope whose context is the one injected through
 * the constructor.
 */
package com.fenlevel.shared.page

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.page.remote.PageRemote
import com.fenlevel.shared.page.remote.PageRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class PageRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: PageRemote = PageRemoteImpl()
) : PageDataSource, CoroutineScope {

    /**
     * The tokens are read inside the wrapped block, not cached, so they are never stale relative
     * to the call.
     */
    override suspend fun getBasketComponents(): Components = onMainThread {
        remote.getBasketComponents(
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

    /**
     * pageId is passed through unchanged as the first argument, ahead of the two tokens.
     */
    override suspend fun getComponents(pageId: Int): Components = onMainThread {
        remote.getComponents(
            pageId,
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

    override suspend fun getHomeComponents(): Components = onMainThread {
        remote.getHomeComponents(
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

    override suspend fun getSearchStartComponents(): Components = onMainThread {
        remote.getSearchStartComponents(
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

}
