/*
 * Serializable wrapper carrying the featured item components offered as basket upsells.
 */
package com.fenlevel.shared.basket.model

import com.fenlevel.shared.model.FeaturedItemComponent
import kotlinx.serialization.Serializable

@Serializable
data class BasketExtras(
    val featuredItemUpsells: List<FeaturedItemComponent>,
)
