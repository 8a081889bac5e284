/*
 * A serializable pair of a title and a Link, annotated OpenForTesting.
 */
package com.fenlevel.shared.shop.model

import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class SocialMedia(
    val title: String,
    val link: Link,
)
