/*
 * Wraps a single ShopSummary so kotlinx.serialization reads and writes it under the JSON key
 * collection_store.
 */
package com.fenlevel.shared.payments.model.checkout

import com.fenlevel.shared.shop.model.ShopSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutCollectionDetails(
    @SerialName("collection_store")
    val collectionStore: ShopSummary
)
