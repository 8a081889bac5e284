/*
 * Describes whether international shipping is available, with an optional message and link that
 * may each be null.
 */
package com.fenlevel.shared.availability.model

import com.fenlevel.shared.model.Link
import kotlinx.serialization.Serializable

@Serializable
data class InternationalShipping(
    val available: Boolean,
    val message: String?,
    val link: Link?
)
