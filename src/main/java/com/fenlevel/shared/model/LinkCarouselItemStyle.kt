/*
 * Serializable style choice whose two values are encoded as the lowercase SerialName strings, not
 * the constant names.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkCarouselItemStyle {
    @SerialName("square")
    SQUARE,

    @SerialName("circle")
    CIRCLE
}
