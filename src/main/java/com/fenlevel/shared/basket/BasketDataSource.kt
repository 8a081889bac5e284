package com.fenlevel.shared.basket

import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras

/**
 * Every method except getBasketExtras returns the whole updated Basket rather than a change.
 * Removal and quantity changes identify the line by isbn plus an optional basketItemId.
 * saveForLater needs a non-null basketItemId and takes no deliveryAddressId, so its returned
 * Basket cannot be asked for the delivery option of an address. Only addToBasket accepts a source.
 */
interface BasketDataSource {

    /**
     * Will add [isbn] to the basket.
     *
     * @param isbn Isbn of the item to add.
     * @param deliveryAddressId This is an optional param. Pass in an id to get the delivery option
     * select for this address.
     * @param source Optional source the product was added from.
     *
     * @return Updated [Basket]
     */
    suspend fun addToBasket(
        isbn: String,
        deliveryAddressId: Int? = null,
        source: String? = null
    ): Basket

    /**
     * Will remove all items from the basket.
     *
     * @param deliveryAddressId This is an optional param. Pass in an id to get the delivery option
     * select for this address.
     *
     * @return Updated [Basket]
     */
    suspend fun clearBasket(deliveryAddressId: Int? = null): Basket

    /**
     * Will get the current [Basket].
     *
     * @param deliveryAddressId This is an optional param. Pass in an id to get the delivery option
     * select for this address.
     *
     * @return Current [Basket]
     */
    suspend fun getBasket(deliveryAddressId: Int? = null): Basket

    /**
     * Will get the current [BasketExtras].
     *
     * @return Current [BasketExtras]
     */
    suspend fun getBasketExtras(): BasketExtras

    /**
     * Will remove an item from the basket.
     *
     * @param isbn Isbn of the item to remove.
     * @param basketItemId The id of the item to remove.
     * @param deliveryAddressId This is an optional param. Pass in an id to get the delivery option
     * select for this address.
     *
     * @return Updated [Basket]
     */
    suspend fun removeFromBasket(
        isbn: String,
        basketItemId: Int?,
        deliveryAddressId: Int? = null
    ): Basket

    /**
     * Will save item for later
     *
     * @param isbn Isbn of the item to save for later.
     * @param basketItemId The id of the item to save for later.
     */
    suspend fun saveForLater(isbn: String, basketItemId: Int): Basket

    /**
     * Will update an items quantity in the basket.
     *
     * @param isbn Isbn of the item to change.
     * @param basketItemId The id of the item to change.
     * @param quantity New quantity of the item.
     * @param deliveryAddressId This is an optional param. Pass in an id to get the delivery option
     * select for this address.
     *
     * @return Updated [Basket]
     */
    suspend fun updateQuantity(
        isbn: String,
        basketItemId: Int?,
        quantity: Int,
        deliveryAddressId: Int? = null
    ): Basket
}
