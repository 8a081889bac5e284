/*
 * Serializable model pairing one required image with one required link.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class LinkCarouselItem(
    val image: Image,
    val link: Link
)
