/*
 * Token-taking counterpart of PlusDataSource, with nullable requests; the calls differ in which
 * tokens they need.
 */
package com.fenlevel.shared.plus.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.plus.model.AppleWalletPass
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.PlusRequest
import com.fenlevel.shared.plus.model.QuickRegisterRequest

interface PlusRemote {
    /**
     * getAppleWalletPass and getDetails accept an AnonymousToken and an optional UserToken.
     */
    suspend fun getAppleWalletPass(request: PlusRequest?, anonymousToken: AnonymousToken, userToken: UserToken?): AppleWalletPass

    suspend fun getDetails(request: PlusRequest?, anonymousToken: AnonymousToken, userToken: UserToken?): MyPlusDetails

    /**
     * Takes no UserToken at all.
     */
    suspend fun quickRegister(request: QuickRegisterRequest?, anonymousToken: AnonymousToken): MyPlusDetails

    /**
     * Takes no AnonymousToken, and the UserToken must not be null.
     */
    suspend fun updatePreferredShop(userId: Int, shopId: Int, userToken: UserToken): Boolean
}
