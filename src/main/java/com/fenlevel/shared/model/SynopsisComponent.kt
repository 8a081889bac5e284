/*
 * Serializable Component holding a text and one Link; segmentId may be omitted in input and then
 * defaults to null.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class SynopsisComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val text: String,
    val link: Link
) : Component
