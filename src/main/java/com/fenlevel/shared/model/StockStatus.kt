/*
 * Maps three serialized stock-status names to enum values, each with a display prefix and an
 * upper-case label.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StockStatus {
    @SerialName("shopInStock")
    SHOP_IN_STOCK,

    @SerialName("orderFromHub")
    ORDER_FROM_HUB,

    @SerialName("outOfStock")
    OUT_OF_STOCK;

    /**
     * SHOP_IN_STOCK shares "Plenty in" with StockLevel.PLENTY_AVAILABLE; else covers only
     * OUT_OF_STOCK.
     */
    val asPrefix: String
        get() = when (this) {
            SHOP_IN_STOCK -> "Plenty in"
            ORDER_FROM_HUB -> "Order to"
            else -> "No stock at"
        }

    /**
     * ORDER_FROM_HUB reads "AVAILABLE TO ORDER", not its name.
     */
    val asString: String
        get() = when (this) {
            SHOP_IN_STOCK -> "SHOP IN STOCK"
            ORDER_FROM_HUB -> "AVAILABLE TO ORDER"
            else -> "NONE AVAILABLE"
        }
}
