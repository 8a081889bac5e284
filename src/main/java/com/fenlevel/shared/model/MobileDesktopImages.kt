/*
 * Serializable image pair: large is required, small may be omitted and becomes null.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class MobileDesktopImages(val small: Image? = null, val large: Image)
