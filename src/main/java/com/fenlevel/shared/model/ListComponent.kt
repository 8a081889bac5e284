/*
 * Serializable Component with a required title and item list; segmentId and link default to null
 * when omitted.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class ListComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val items: List<ListItem>,
    val link: Link? = null
) : Component
