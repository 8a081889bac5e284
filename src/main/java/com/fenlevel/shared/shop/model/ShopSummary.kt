/*
 * Holds one shop's id, name and two address strings. Each field is read and written under the
 * snake_case key given by its SerialName.
 */
package com.fenlevel.shared.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopSummary(
    @SerialName("shop_id")
    val shopId: Int,
    @SerialName("shop_name")
    val shopName: String,
    @SerialName("shop_address_hint")
    val shopAddressHint: String,
    @SerialName("shop_address_full")
    val shopAddressFull: String,
)
