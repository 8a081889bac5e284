/*
 * Serializable title-and-Link pair that forms each entry of TagCloudComponent's items list.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class TagCloudItem(
    val title: String,
    val link: Link
)
