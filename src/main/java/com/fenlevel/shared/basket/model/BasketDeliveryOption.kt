/*
 * Describes one delivery choice for a basket. It is decoded from JSON whose snake_case keys are
 * mapped by SerialName, and it can be passed between Android components as a Parcelable.
 */
package com.fenlevel.shared.basket.model

import android.os.Parcelable
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Prices arrive as ready-made display strings, so the adjusted basket total is shown as given
 * rather than computed here.
 */
@Parcelize
@Serializable
data class BasketDeliveryOption(
    @SerialName("delivery_option_category_id")
    val deliveryOptionCategoryId: Int,
    @SerialName("delivery_option_icon")
    val deliveryOptionIcon: Image,
    @SerialName("delivery_option_display_name")
    val deliveryOptionDisplayName: String,
    @SerialName("delivery_option_display_extra_info")
    val deliveryOptionDisplayExtraInfo: String,
    @SerialName("delivery_option_current_display_price")
    val deliveryOptionCurrentDisplayPrice: String,
    @SerialName("adjusted_basket_total_display_price")
    val adjustedBasketTotalDisplayPrice: String
) : Parcelable
