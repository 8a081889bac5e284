/*
 * Serializable wrapper holding a single branded loyalty text string.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class LoyaltyBrandedText(val text: String)
