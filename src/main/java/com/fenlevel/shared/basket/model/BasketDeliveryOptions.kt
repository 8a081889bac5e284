/*
 * Wraps the delivery choices found under the basket_delivery_options key, so the whole list
 * decodes or parcels as one object.
 */
package com.fenlevel.shared.basket.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BasketDeliveryOptions(
        @SerialName("basket_delivery_options")
        val basketDeliveryOptions: List<BasketDeliveryOption>
) : Parcelable
