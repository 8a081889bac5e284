/*
 * Holds one shop's stock and availability details, opening state, detail link and coordinates as a
 * serializable value.
 */
package com.fenlevel.shared.shop.model

import com.fenlevel.shared.model.StockLevel
import com.fenlevel.shared.model.StockStatus
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent when decoding; the rest must be present.
 */
@Serializable
data class ShopStock(
    val shopId: Int,
    val shopName: String,
    val available: Boolean? = null,
    val availabilityText: String? = null,
    val distance: Float? = null,
    val stockLevel: StockLevel? = null,
    val stockLevelMessage: String? = null,
    val stockStatus: StockStatus? = null,
    val shopOpen: Boolean,
    val shopOpenDescription: String,
    val detailUrl: String,
    val latitude: Float,
    val longitude: Float,
)
