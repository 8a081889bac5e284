package com.fenlevel.shared.basket.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras

/**
 * Every call takes both an anonymous and a user token, the user token nullable, and returns the
 * resulting Basket rather than a status.
 */
interface BasketRemote {
    suspend fun getBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Basket

    suspend fun getBasketExtras(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): BasketExtras

    /**
     * source defaults to null, so callers may omit it.
     */
    suspend fun updateBasket(
        isbn: String,
        basketItemId: Int?,
        quantity: Int,
        updateBackend: Boolean,
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
        source: String? = null
    ): Basket

    suspend fun saveForLater(
        isbn: String,
        basketItemId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Basket

    suspend fun clearBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Basket
}
