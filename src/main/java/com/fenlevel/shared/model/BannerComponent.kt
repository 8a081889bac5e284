/*
 * Banner data with a required image, optional link and texts, and an order and segment for
 * placement.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so serialized input may leave them out.
 */
@OpenForTesting
@Serializable
data class BannerComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val image: Image,
    val link: Link? = null,
    val title: String? = null,
    val subTitle: String? = null
) : Component
