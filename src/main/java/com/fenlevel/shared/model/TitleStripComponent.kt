/*
 * Serializable title strip model: required title text and colors, optional image, link and text,
 * plus the Component order and segmentId.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys text, title and backgroundColor map to differently named properties, so renaming these
 * properties leaves the wire format unchanged.
 */
@OpenForTesting
@Serializable
data class TitleStripComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val image: Image? = null,
    val link: Link? = null,
    @SerialName("text")
    val entry: String? = null,
    @SerialName("title")
    val heroText: String,
    val textColor: String,
    @SerialName("backgroundColor")
    val backGroundColor: String,
) : Component
