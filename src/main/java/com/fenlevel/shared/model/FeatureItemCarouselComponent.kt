/*
 * A serializable carousel component listing FeatureItem entries, placed by order with an optional
 * segmentId and title.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class FeatureItemCarouselComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String? = null,
    val items: List<FeatureItem>
) : Component
