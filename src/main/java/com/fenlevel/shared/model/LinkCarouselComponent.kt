/*
 * Describes a titled carousel of styled link items, with an optional extra link, which is placed
 * by its order and optional segment.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class LinkCarouselComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val link: Link? = null,
    val itemStyle: LinkCarouselItemStyle,
    val items: List<LinkCarouselItem>,
) : Component {
    companion object
}
