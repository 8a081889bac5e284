/*
 * Serializable titled component holding a list of review items, positioned via order.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * A missing segmentId defaults to null.
 */
@OpenForTesting
@Serializable
data class MediaReviewComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val items: List<MediaReviewItem>
) : Component
