/*
 * Implements PlusDataSource by passing each request to a PlusRemote, along with tokens read from
 * the AuthenticationDataSource at the moment of the call. Every method wraps its remote call in
 * onMainThread. The class is also a CoroutineScope over the injected context. Tokens are read
 * again on each call rather than stored here.
 */
package com.fenlevel.shared.plus

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.plus.model.AppleWalletPass
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.PlusRequest
import com.fenlevel.shared.plus.model.QuickRegisterRequest
import com.fenlevel.shared.plus.remote.PlusRemote
import com.fenlevel.shared.plus.remote.PlusRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The remote defaults to PlusRemoteImpl, but any PlusRemote can be passed in its place.
 */
internal class PlusRepository(
        override val coroutineContext: CoroutineContext,
        private val authenticationDataSource: AuthenticationDataSource,
        private val remote: PlusRemote = PlusRemoteImpl()): PlusDataSource, CoroutineScope {

    /**
     * Sends both the anonymous and the user token; a null user token is passed through unchanged.
     */
    override suspend fun getDetails(request: PlusRequest): MyPlusDetails = onMainThread {
        remote.getDetails(request, authenticationDataSource.currentAnonymousToken, authenticationDataSource.currentUserToken)
    }

    override suspend fun getAppleWalletPass(request: PlusRequest): AppleWalletPass = onMainThread {
        remote.getAppleWalletPass(request, authenticationDataSource.currentAnonymousToken, authenticationDataSource.currentUserToken)
    }

    /**
     * Quick registration sends only the anonymous token.
     */
    override suspend fun quickRegister(request: QuickRegisterRequest): MyPlusDetails = onMainThread {
        remote.quickRegister(request, authenticationDataSource.currentAnonymousToken)
    }

    override suspend fun updatePreferredShop(userId: Int, shopId: Int): Boolean = onMainThread {
        // Unlike the other calls, a null user token throws an IOException here, before any remote
        // call is made.
        remote.updatePreferredShop(userId, shopId, authenticationDataSource.currentUserToken ?: throw IOException("No UserToken available for authentication"))
    }

}
