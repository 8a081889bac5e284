/*
 * Holds a titled list of items, with an optional link and segment id, as a serializable Component
 * tagged by one of three display types.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class CompositeComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val displayType: DisplayType,
    val title: String,
    val link: Link? = null,
    val items: List<CompositeItem>
) : Component {
    @Serializable
    enum class DisplayType {
        /**
         * Each constant is read from and written as its lowercase name, so any other string fails
         * decoding.
         */
        @SerialName("full")
        FULL,

        @SerialName("blog")
        BLOG,

        @SerialName("card")
        CARD
    }
}
