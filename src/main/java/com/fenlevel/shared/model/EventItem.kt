/*
 * Holds one event's image, link, title, location, display date and ready-formatted price as
 * serializable values.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized field "date" fills dateForDisplay; all strings are kept as given.
 */
@OpenForTesting
@Serializable
data class EventItem(
    val image: Image,
    val link: Link,
    val title: String,
    val location: String,
    @SerialName("date")
    val dateForDisplay: String,
    val priceFormatted: String,
)
