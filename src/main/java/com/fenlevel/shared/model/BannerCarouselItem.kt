/*
 * Pairs one banner image with an optional link, which is null when absent.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class BannerCarouselItem(val image: MobileDesktopImages, val link: Link? = null)
