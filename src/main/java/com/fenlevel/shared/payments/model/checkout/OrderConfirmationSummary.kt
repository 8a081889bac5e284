/*
 * Models an order summary after checkout. kotlinx.serialization decodes it from snake_case JSON
 * keys, and it is parcelable as a whole, so each nested type must be both serializable and
 * parcelable.
 */
package com.fenlevel.shared.payments.model.checkout

import android.os.Parcelable
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * itemCount is decoded on its own, so nothing here keeps it equal to itemSummaries.size.
 */
@Parcelize
@Serializable
data class OrderConfirmationSummary(
    @SerialName("order_number")
    val orderNumber: String,

    @SerialName("item_count")
    val itemCount: Int,

    @SerialName("item_summaries")
    val itemSummaries: List<OrderConfirmationItemSummary>,

    @SerialName("receipt_email_address")
    val receiptEmailAddress: String,

    @SerialName("order_receipt_link")
    val orderReceiptLink: Link,

    @SerialName("plus_stamps_earned")
    val plusStampsEarned: DisplayDecimal
) : Parcelable {
}
