/*
 * Serializable review block carrying an ISBN, title, display style, required add-review link,
 * optional link and segment id, and its review items, supplying Component's order and segmentId.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@kotlinx.serialization.Serializable
data class ReviewComponent(
    val isbn: String,
    override val order: Int,
    override val segmentId: Int? = null,
    val displayType: DisplayType,
    val title: String,
    val link: Link? = null,
    val addReviewLink: Link,
    val items: List<ReviewItem>
) : Component {
    @Serializable
    enum class DisplayType {
        @SerialName("bookseller")
        BOOKSELLER,

        @SerialName("booksellerNoDetails")
        BOOKSELLER_NO_DETAILS,

        @SerialName("customer")
        CUSTOMER
    }
}
