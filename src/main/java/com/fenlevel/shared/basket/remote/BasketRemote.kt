package com.fenlevel.shared.basket.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras

/**
 * Every call takes both an anonymous and a user token, each nullable, and returns the resulting
 * Basket rather than a status.
 */
internal interface BasketRemote {
    suspend fun getBasket(
        scheme: Int?,
        anonymousToken: AnonymousToken?,
        userToken: UserToken?
    ): Basket

    suspend fun getBasketExtras(
        anonymousToken: AnonymousToken?,
        userToken: UserToken?
    ): BasketExtras

    /**
     * personalisationNote defaults to null, so callers may omit it.
     */
    suspend fun updateBasket(
        isbn: String,
        scheme: Int?,
        quantity: Int,
        addToBasket: Boolean,
        specialOrderShopId: Int?,
        anonymousToken: AnonymousToken?,
        userToken: UserToken?,
        personalisationNote: String? = null
    ): Basket

    suspend fun saveForLater(
        isbn: String,
        shopId: Int,
        anonymousToken: AnonymousToken?,
        userToken: UserToken?
    ): Basket

    suspend fun clearBasket(
        shopId: Int?,
        anonymousToken: AnonymousToken?,
        userToken: UserToken?
    ): Basket
}
