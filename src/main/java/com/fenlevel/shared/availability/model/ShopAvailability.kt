package com.fenlevel.shared.availability.model

import com.fenlevel.shared.model.StockLevel
import com.fenlevel.shared.model.StockStatus
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * Represents a shop's availability information.
 *
 * Contains information about a shop's location, opening status, and stock availability.
 *
 * @property shopId Unique identifier for the shop
 * @property shopName Name of the shop
 * @property available Whether the item is available at this shop
 * @property availabilityText Human-readable availability text
 * @property shopOpen Whether the shop is currently open
 * @property shopOpenDescription Description of the shop's opening status
 * @property latitude Shop location latitude
 * @property longitude Shop location longitude
 * @property stockLevel Stock level at this shop
 * @property stockStatus Stock status, if present
 */
@Serializable
@OpenForTesting
data class ShopAvailability(
    val shopId: Int,
    val shopName: String,
    val available: Boolean,
    val availabilityText: String,
    val shopOpen: Boolean,
    val shopOpenDescription: String,
    val latitude: Float,
    val longitude: Float,
    val stockLevel: StockLevel,
    val stockStatus: StockStatus? = null
)
