/*
 * Optional preformatted monetary and percentage savings; each field becomes null when absent from
 * the serialized input.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class RRPSavings(
    val monetaryFormatted: String? = null,
    val percentageFormatted: String? = null,
)
