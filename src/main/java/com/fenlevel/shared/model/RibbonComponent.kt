/*
 * Serializable ribbon data: a title, background and text colors held as strings, an optional link,
 * plus Component's order and optional segmentId.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@Serializable
@OpenForTesting
data class RibbonComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val title: String,
    val link: Link? = null,
    val backgroundColor: String,
    val textColor: String
) : Component
