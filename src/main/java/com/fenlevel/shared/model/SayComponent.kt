/*
 * Serializable component carrying one text string plus Component's order; segmentId defaults to
 * null, so decoding accepts input without it.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@Serializable
@OpenForTesting
data class SayComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val text: String
) : Component
