package com.fenlevel.shared.shop.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for a Store Floor
 *
 * @property level name of the floor
 * @property content information about the floor
 *
 */
@OpenForTesting
@Serializable
data class Floor(
    @SerialName("name")
    val level: String? = null,
    val content: String? = null
)
