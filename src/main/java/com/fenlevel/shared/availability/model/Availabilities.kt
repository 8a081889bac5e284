/*
 * Serializable result of an availability lookup: checkout and stockInShops must be present, while
 * reservation defaults to an empty list and the call-to-action and international shipping default
 * to null.
 */
package com.fenlevel.shared.availability.model

import com.fenlevel.shared.model.PDPPrimaryCallToAction
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class Availabilities(
    val checkout: CheckoutAvailability,
    val reservation: List<ShopAvailability> = emptyList(),
    val stockInShops: Boolean,
    val pdpPrimaryCallToAction: PDPPrimaryCallToAction? = null,
    val internationalShipping: InternationalShipping? = null
)
