package com.fenlevel.shared.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for opening Hours of a Store
 *
 * @property openTime opening time
 * @property closedTime closing time
 * @property displayString String to display day format
 * @property day String of day
 */
@Serializable
data class OpeningHoursForDay(
    @SerialName("open")
    val openTime: String? = null,
    @SerialName("closed")
    val closedTime: String? = null,
    @SerialName("display_string")
    val displayString: String? = null,
    @SerialName("day")
    val day: String? = null
)
