/*
 * Serves basket reads and changes by forwarding each BasketDataSource call to a BasketRemote, with
 * every call run inside onMainThread. Each call reads both the anonymous and the user token from
 * the AuthenticationDataSource at the moment it runs, so a token change between calls applies to
 * the next request; the repository itself keeps no basket state. Adding, removing and changing
 * quantity all go through remote.updateBasket and differ only in the quantity, basket item id and
 * updateBackend flag they pass. No call here relies on another having run first.
 */
package com.fenlevel.shared.basket

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras
import com.fenlevel.shared.basket.remote.BasketRemote
import com.fenlevel.shared.basket.remote.BasketRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Also a CoroutineScope bound to the given coroutineContext; remote is a new BasketRemoteImpl
 * unless another BasketRemote is passed in.
 */
class BasketRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: BasketRemote = BasketRemoteImpl()
) : BasketDataSource, CoroutineScope {

    override suspend fun addToBasket(isbn: String, deliveryAddressId: Int?, source: String?): Basket =
        onMainThread {
            // Adding always sends quantity 1, a null basketItemId and updateBackend false, and it
            // is the only updateBasket call that forwards source.
            remote.updateBasket(
                isbn = isbn,
                basketItemId = null,
                quantity = 1,
                updateBackend = false,
                deliveryAddressId = deliveryAddressId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken,
                source = source
            )
        }

    override suspend fun clearBasket(deliveryAddressId: Int?): Basket =
        onMainThread {
            remote.clearBasket(
                deliveryAddressId = deliveryAddressId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }

    override suspend fun getBasket(deliveryAddressId: Int?): Basket =
        onMainThread {
            remote.getBasket(
                deliveryAddressId = deliveryAddressId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }

    override suspend fun getBasketExtras(): BasketExtras =
        onMainThread {
            remote.getBasketExtras(
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }

    override suspend fun removeFromBasket(
        isbn: String,
        basketItemId: Int?,
        deliveryAddressId: Int?
    ): Basket =
        onMainThread {
            // Removal is a quantity of 0 on the same updateBasket path with updateBackend true;
            // basketItemId may be null here, as it always is when adding.
            remote.updateBasket(
                isbn = isbn,
                basketItemId = basketItemId,
                quantity = 0,
                updateBackend = true,
                deliveryAddressId = deliveryAddressId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }

    override suspend fun saveForLater(isbn: String, basketItemId: Int): Basket =
        onMainThread {
            remote.saveForLater(
                isbn = isbn,
                basketItemId = basketItemId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }

    override suspend fun updateQuantity(
        isbn: String,
        basketItemId: Int?,
        quantity: Int,
        deliveryAddressId: Int?
    ): Basket =
        onMainThread {
            // Quantity goes through unchecked, so updateQuantity(isbn, id, 0, addr) sends exactly
            // the same arguments as removeFromBasket(isbn, id, addr).
            remote.updateBasket(
                isbn = isbn,
                basketItemId = basketItemId,
                quantity = quantity,
                updateBackend = true,
                deliveryAddressId = deliveryAddressId,
                anonymousToken = authenticationDataSource.currentAnonymousToken,
                userToken = authenticationDataSource.currentUserToken
            )
        }
}
