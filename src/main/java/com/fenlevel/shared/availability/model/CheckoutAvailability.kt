/*
 * Checkout availability for an item, together with the header, availability and button texts shown
 * with it; serializable with kotlinx.serialization.
 */
package com.fenlevel.shared.availability.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * When buttonText is missing from the input or the constructor call, it falls back to the default
 * label.
 */
@OpenForTesting
@Serializable
data class CheckoutAvailability(
    val available: Boolean,
    val headerText: String,
    val availabilityText: String,
    val buttonText: String = "Add to basket",
    val stockStatusAlert: Boolean
)
