/*
 * Holds one flag, read from the JSON key stamps_unavailable.
 */
package com.fenlevel.shared.plus.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyPlusDetailsPartialContent(
    @SerialName("stamps_unavailable")
    val stampsUnavailable: Boolean
)
