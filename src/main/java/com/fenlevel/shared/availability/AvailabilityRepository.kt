/*
 * Fetches availability for an ISBN and registers notify-me requests by pairing each remote call
 * with tokens read from the authentication data source. Both methods run their body inside
 * onMainThread, read the current tokens there, and then pass them along with the request to the
 * remote. The caller supplies the coroutine context, which also serves as this object's scope.
 */
package com.fenlevel.shared.availability

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.NotifyMe
import com.fenlevel.shared.availability.remote.AvailabilityRemote
import com.fenlevel.shared.availability.remote.AvailabilityRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class AvailabilityRepository constructor(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: AvailabilityRemote = AvailabilityRemoteImpl()
) : AvailabilityDataSource, CoroutineScope {

    /**
     * The user token can be null here and is passed through unchanged, so the remote sees the
     * lookup with only whatever tokens exist.
     */
    override suspend fun getAvailability(isbn: String, shopId: Int?): Availabilities {
        return onMainThread {
            val anonymousToken = authenticationDataSource.getCurrentAnonymousToken()
            val userToken = authenticationDataSource.getCurrentUserToken()
            remote.getAvailability(isbn, shopId, anonymousToken, userToken)
        }
    }


    override suspend fun notifyMe(request: NotifyMe) {
        return onMainThread {
            // A missing user token fails with IOException before the remote is called.
            val userToken = authenticationDataSource.getCurrentUserToken()
                ?: throw IOException("No UserToken available for authentication")
            remote.notifyMe(
                request,
                authenticationDataSource.getCurrentAnonymousToken(),
                userToken,
            )
        }
    }
}
