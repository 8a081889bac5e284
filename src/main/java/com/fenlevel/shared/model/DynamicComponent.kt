package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a dynamic component in the app.
 *
 * @property order Order index of this component.
 * @property segmentId Optional segment Id.
 * @property displayType Indicates how this component should be visually represented.
 */
@Serializable
data class DynamicComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val displayType: DisplayType
) : Component {
    /**
     * Indicates how a dynamic component should be visually represented.
     */
    @Serializable
    enum class DisplayType {
        /**
         * Decoded from and encoded as the lowercase name, so renaming the constant is safe but
         * changing this string breaks existing payloads.
         */
        @SerialName("basket")
        BASKET,
        @SerialName("delivery")
        DELIVERY
    }
}
