/*
 * Serializable author component with a title, link and image, whose text field maps to the JSON
 * key description.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class AuthorComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val link: Link,
    val authorImage: Image,
    @SerialName("description")
    val text: String
) : Component
