/*
 * Groups checkout, reservation and international-shipping availability into one serializable
 * value.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.availability.model.CheckoutAvailability
import com.fenlevel.shared.availability.model.InternationalShipping
import com.fenlevel.shared.availability.model.ShopAvailability
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * When decoding, only checkout must be present; missing reservation or internationalShipping
 * fields become null through their defaults.
 */
@OpenForTesting
@Serializable
data class SearchAvailability(
    val checkout: CheckoutAvailability,
    val reservation: ShopAvailability? = null,
    val internationalShipping: InternationalShipping? = null
)
