/*
 * Records a gift card used at checkout together with the basket value applied to it.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AppliedGiftCard(
    @SerialName("gift_card")
    val giftCard: GiftCard,
    @SerialName("basket_value_applied")
    val basketValueApplied: DisplayDecimal
)
