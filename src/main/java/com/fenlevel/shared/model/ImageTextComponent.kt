/*
 * Serializable Component that pairs required text with an optional title, subtitle and image.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageTextComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val text: String,
    val title: String? = null,
    val subTitle: String? = null,
    val image: Image? = null
) : Component
