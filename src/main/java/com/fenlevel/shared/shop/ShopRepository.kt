/*
 * Fetches shop and stock data by forwarding each call to a ShopRemote, adding the current
 * anonymous and user tokens from the authentication source. Every method runs its remote call
 * inside onMainThread and returns the remote's result unchanged. The class keeps no cache or other
 * state of its own. The caller's coroutine context becomes the context of this CoroutineScope.
 */
package com.fenlevel.shared.shop

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.shop.model.ShopResponse
import com.fenlevel.shared.shop.model.ShopStockList
import com.fenlevel.shared.shop.remote.ShopRemote
import com.fenlevel.shared.shop.remote.ShopRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Leaving out remote creates a new ShopRemoteImpl for each repository; passing one replaces it.
 */
class ShopRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: ShopRemote = ShopRemoteImpl(),
) : ShopDataSource, CoroutineScope {

    /**
     * Both tokens are read again inside the block on every call rather than stored, so a token
     * change in the authentication source shows up in the next request.
     */
    override suspend fun getAll(): ShopStockList = onMainThread {
        remote.getAll(
            anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
            userToken = authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Latitude, longitude and distance pass through unchecked, so their units and valid ranges are
     * whatever the remote accepts.
     */
    override suspend fun getNearby(latitude: Float, longitude: Float, distance: Float): ShopStockList =
        onMainThread {
            remote.getNearby(
                latitude = latitude,
                longitude = longitude,
                distance = distance,
                anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
                userToken = authenticationDataSource.getCurrentUserToken()
            )
        }

    /**
     * Same as getNearby, with the isbn added and passed on without validation or trimming.
     */
    override suspend fun getNearbyStockLevels(
        isbn: String,
        latitude: Float,
        longitude: Float,
        distance: Float
    ): ShopStockList = onMainThread {
        remote.getNearbyStockLevels(
            isbn = isbn,
            latitude = latitude,
            longitude = longitude,
            distance = distance,
            anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
            userToken = authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Returns a single ShopResponse for the id, unlike the other methods, which return a
     * ShopStockList.
     */
    override suspend fun getShop(shopId: Int): ShopResponse = onMainThread {
        remote.getShop(
            shopId = shopId,
            anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
            userToken = authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Empty or blank text is forwarded as is, and the remote decides the result.
     */
    override suspend fun search(text: String): ShopStockList = onMainThread {
        remote.search(
            text = text,
            anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
            userToken = authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Sends both isbn and text, so the search is limited to that isbn's stock levels.
     */
    override suspend fun searchWithStockLevels(isbn: String, text: String): ShopStockList =
        onMainThread {
            remote.searchWithStockLevels(
                isbn = isbn,
                text = text,
                anonymousToken = authenticationDataSource.getCurrentAnonymousToken(),
                userToken = authenticationDataSource.getCurrentUserToken()
            )
        }
}
