package com.fenlevel.shared.plus

import com.fenlevel.shared.plus.model.AppleWalletPass
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.PlusRequest
import com.fenlevel.shared.plus.model.QuickRegisterRequest

/**
 * Same calls as PlusRemote without tokens, so callers here never pass an AnonymousToken or
 * UserToken.
 */
interface PlusDataSource {
    suspend fun getAppleWalletPass(request: PlusRequest): AppleWalletPass

    suspend fun getDetails(request: PlusRequest): MyPlusDetails

    suspend fun quickRegister(request: QuickRegisterRequest): MyPlusDetails

    /**
     * Both ids are Int, so a user id or shop id outside Int range cannot be passed.
     */
    suspend fun updatePreferredShop(userId: Int, shopId: Int): Boolean
}
