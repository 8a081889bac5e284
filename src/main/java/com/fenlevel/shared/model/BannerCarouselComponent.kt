/*
 * Models a serializable carousel component of ordered banner items with optional title, subtitle
 * and segment.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key padding sets shouldHavePadding; items is required, and other omitted fields
 * default to false or null.
 */
@OpenForTesting
@Serializable
data class BannerCarouselComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    @SerialName("padding")
    val shouldHavePadding: Boolean = false,
    val items: List<BannerCarouselItem>,
    val title: String? = null,
    val subTitle: String? = null
) : Component
