/*
 * Summarizes a checkout basket as a kotlinx serializable record whose basket_items list nests
 * CheckoutBasketItemSummary lines.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Totals are stored as given, and no code here checks them against basketItems.
 */
@Serializable
data class CheckoutBasketSummary(
    @SerialName("total_item_count")
    val totalItemCount : Int,
    @SerialName("item_only_total_price")
    val itemOnlyTotalPrice : DisplayDecimal,
    @SerialName("order_plus_stamps_to_earn")
    val orderPlusStampsToEarn : DisplayDecimal,
    @SerialName("plus_stamps_remaining_until_next_credit")
    val plusStampsRemainingUntilNextCredit : DisplayDecimal,
    @SerialName("basket_items")
    val basketItems : List<CheckoutBasketItemSummary>
)
