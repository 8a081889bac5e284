/*
 * Serializable model of one task entry: a display type, title and body, with background color,
 * image and link left null when not supplied.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Individual item associated with a LocalTaskComponent.
 */
@Serializable
data class LocalTaskItem(
    val type: DisplayType,
    val title: String,
    val body: String,
    val backgroundColor: String? = null,
    val image: Image? = null,
    val link: Link? = null
) {
    @Serializable
    enum class DisplayType {
        @SerialName("loyalty_balance")
        LOYALTY_BALANCE,

        @SerialName("custom")
        CUSTOM
    }
}
