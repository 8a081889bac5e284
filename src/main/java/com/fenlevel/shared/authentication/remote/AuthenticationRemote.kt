/*
 * Declares the server's token calls: a jwt yields an anonymous token, which every other call here
 * takes, along with the user token when refreshing it or logging out.
 */
package com.fenlevel.shared.authentication.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken

interface AuthenticationRemote {
    suspend fun getAnonymousToken(jwt: String): AnonymousToken

    suspend fun getUserToken(token: AnonymousToken, loginCode: String): UserToken

    suspend fun refreshUserToken(anonymousToken: AnonymousToken, userTokenToRefresh: UserToken): UserToken

    suspend fun updateFirebaseToken(firebaseToken: String, anonymousToken: AnonymousToken)

    suspend fun logout(anonymousToken: AnonymousToken, userToken: UserToken): String
}
