/*
 * Serializable Component grouping a title with a list of TagCloudItem entries; segmentId may be
 * omitted and becomes null.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class TagCloudComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val items: List<TagCloudItem>
) : Component
