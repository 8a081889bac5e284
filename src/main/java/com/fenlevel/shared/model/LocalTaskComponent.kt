package com.fenlevel.shared.model

import kotlinx.serialization.Serializable

/**
 * Component holding a list of local task items.
 */
@Serializable
data class LocalTaskComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val items: List<LocalTaskItem>
): Component
