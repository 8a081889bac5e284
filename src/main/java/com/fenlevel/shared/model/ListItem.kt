/*
 * Serializable list entry with required title and link; icon defaults to null when absent.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class ListItem(
    val title: String,
    val link: Link,
    val icon: Image? = null
)
