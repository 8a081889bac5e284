/*
 * Holds the ShopInfo found under the JSON key shop_info.
 */
package com.fenlevel.shared.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopResponse(
    @SerialName("shop_info")
    val shopInfo: ShopInfo
)
