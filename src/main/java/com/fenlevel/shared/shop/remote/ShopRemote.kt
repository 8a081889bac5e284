package com.fenlevel.shared.shop.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.shop.model.ShopResponse
import com.fenlevel.shared.shop.model.ShopStockList

/**
 * Mirrors ShopDataSource, appending an AnonymousToken and then a UserToken to every call, always
 * in that order.
 */
interface ShopRemote {
    suspend fun getAll(anonymousToken: AnonymousToken, userToken: UserToken?): ShopStockList

    suspend fun getNearby(latitude: Float, longitude: Float, distance: Float, anonymousToken: AnonymousToken, userToken: UserToken?): ShopStockList

    /**
     * isbn comes first here, as it does in searchWithStockLevels.
     */
    suspend fun getNearbyStockLevels(isbn: String, latitude: Float, longitude: Float, distance: Float, anonymousToken: AnonymousToken, userToken: UserToken?): ShopStockList

    suspend fun getShop(shopId: Int, anonymousToken: AnonymousToken, userToken: UserToken?): ShopResponse

    suspend fun search(text: String, anonymousToken: AnonymousToken, userToken: UserToken?): ShopStockList

    suspend fun searchWithStockLevels(isbn: String, text: String, anonymousToken: AnonymousToken, userToken: UserToken?): ShopStockList
}
