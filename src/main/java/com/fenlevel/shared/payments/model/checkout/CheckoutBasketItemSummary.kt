/*
 * Holds one checkout basket line as a kotlinx serializable record, with snake_case JSON keys set
 * by SerialName; quantity keeps its property name as its key.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutBasketItemSummary(
    @SerialName("product_isbn")
    val productIsbn : String,
    @SerialName("product_title")
    val productTitle : String,
    @SerialName("product_sale_price")
    val productSalePrice : DisplayDecimal,
    val quantity : Int,
    @SerialName("basket_item_sale_price")
    val basketItemSalePrice : DisplayDecimal
)
