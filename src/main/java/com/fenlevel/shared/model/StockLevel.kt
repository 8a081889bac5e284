/*
 * Maps three serialized stock-level names to enum values, each with a display prefix and an
 * upper-case label.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StockLevel {
    @SerialName("plentyAvailable")
    PLENTY_AVAILABLE,

    @SerialName("lowStock")
    LOW_STOCK,

    @SerialName("outOfStock")
    OUT_OF_STOCK;

    /**
     * The else branch covers only OUT_OF_STOCK.
     */
    val asPrefix: String
        get() = when (this) {
            PLENTY_AVAILABLE -> "Plenty in"
            LOW_STOCK -> "Last few in"
            else -> "No stock at"
        }

    /**
     * OUT_OF_STOCK reads "NONE AVAILABLE" rather than its own name.
     */
    val asString: String
        get() = when (this) {
            PLENTY_AVAILABLE -> "PLENTY AVAILABLE"
            LOW_STOCK -> "LOW STOCK"
            else -> "NONE AVAILABLE"
        }
}
