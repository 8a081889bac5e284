package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * Represents an event component in the app.
 *
 * @property order Order index of this component.
 * @property segmentId Optional segment Id.
 * @property title The title of this component.
 * @property link A link attached to this component.
 * @property items Collection of event items.
 */
@OpenForTesting
@Serializable
data class EventComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val link: Link,
    val items: List<EventItem>
) : Component
