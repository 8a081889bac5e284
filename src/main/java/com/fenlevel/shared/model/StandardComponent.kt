/*
 * Describes one serializable content component: its order, optional segment, layout type, optional
 * title, subtitle and link, and its list of items.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only displayType, order and items must be present when decoding; the other fields fall back to
 * null.
 */
@Serializable
@OpenForTesting
data class StandardComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val displayType: DisplayType,
    val title: String? = null,
    val subTitle: String? = null,
    val link: Link? = null,
    val items: List<StandardItem>
): Component {

    @Serializable
    enum class DisplayType {
        @SerialName("full")
        FULL,
        @SerialName("half")
        HALF,
        @SerialName("third")
        THIRD,
        @SerialName("quarter")
        QUARTER,
        @SerialName("smallGrid")
        SMALL_GRID,
        @SerialName("mixedGrid")
        MIXED_GRID,
        @SerialName("wishlist")
        WISH_LIST,
    }
}
