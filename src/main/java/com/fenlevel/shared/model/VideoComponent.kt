/*
 * Serializable video model naming its source through videoType and videoId, with an optional
 * title.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class VideoComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String? = null,
    val videoType: VideoType,
    val videoId: String
) : Component {
    @Serializable
    enum class VideoType {
        /**
         * Only the JSON string youtube decodes to this constant, so other videoType strings fail
         * to decode.
         */
        @SerialName("youtube")
        YOUTUBE
    }
}
