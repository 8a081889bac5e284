/*
 * Carries the cover images of one item in a confirmed order, decoded from the JSON key book_cover
 * and parcelable for passing between Android components.
 */
package com.fenlevel.shared.payments.model.checkout

import android.os.Parcelable
import com.fenlevel.shared.book.model.Images
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class OrderConfirmationItemSummary(
    @SerialName("book_cover")
    val bookCover: Images,
) : Parcelable {
}
