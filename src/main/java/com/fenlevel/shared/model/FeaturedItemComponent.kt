package com.fenlevel.shared.model

import com.fenlevel.shared.book.model.BookFormat
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys "description", "callToAction" and "backgroundColor" map to differently named
 * properties; fields with defaults may be absent from the input.
 */
@OpenForTesting
@Serializable
data class FeaturedItemComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val image: Image,
    val link: Link,
    val category: String,
    val bookFormat: BookFormat? = null,
    val title: String,
    val author: String,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    val starRating: Float,
    @SerialName("description")
    val descriptionText: String,
    @SerialName("callToAction")
    val componentCallToAction: ComponentCallToAction? = null,
    val subTitle: String? = null,
    @SerialName("backgroundColor")
    private val optionalBackgroundColor: String? = null,
    val isPersonalised: Boolean? = null,
    val highlightedText: String? = null
) : Component {
    /**
     * Has no backing field, so it is not serialized; a missing or null "backgroundColor" falls
     * back to white "#FFFFFF".
     */
    val backgroundColor: String
        get() = optionalBackgroundColor ?: "#FFFFFF"
}
