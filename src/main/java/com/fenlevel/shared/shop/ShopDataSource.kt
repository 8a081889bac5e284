package com.fenlevel.shared.shop

import com.fenlevel.shared.shop.model.ShopResponse
import com.fenlevel.shared.shop.model.ShopStockList

interface ShopDataSource {
    suspend fun getAll(): ShopStockList

    /**
     * Coordinates and distance are Float. The signature does not fix the distance units.
     */
    suspend fun getNearby(latitude: Float, longitude: Float, distance: Float): ShopStockList

    suspend fun getNearbyStockLevels(isbn: String, latitude: Float, longitude: Float, distance: Float): ShopStockList

    suspend fun getShop(shopId: Int): ShopResponse

    suspend fun search(text: String): ShopStockList

    /**
     * Stock variants add an isbn and still return a ShopStockList, like the plain searches.
     */
    suspend fun searchWithStockLevels(isbn: String, text: String): ShopStockList
}
