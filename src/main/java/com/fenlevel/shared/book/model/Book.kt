/*
 * Book is a serializable model of one book listing, covering identity, images, price text,
 * reviews, wishlist state, availability and call-to-action styling. Several JSON keys map to
 * differently named properties through SerialName. Two raw optional values stay private and are
 * reached only through derived getters: the CTA style string becomes an enum, and a missing star
 * rating becomes zero.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.model.Components
import com.fenlevel.shared.model.LoyaltyBrandedText
import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.StringToLoyaltyBrandedTextSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the JSON, but isbn, bookCover, title, contributors,
 * reviewCount and publicationDate have none, so decoding fails without them.
 */
@Serializable
@OpenForTesting
data class Book(
    val isbn: String,
    val bookCover: Images,
    val supplementaryImages: List<Images> = emptyList(),
    val title: String,
    val subtitle: String? = null,
    val categories: List<Category> = emptyList(),
    val contributors: List<Contributor>,
    val rrpLabel: String? = null,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    val priceForPayment: String? = null,
    val savingsDescription: String? = null,
    val rrpMoreInfo: String? = null,
    val reviewCount: Int,
    @SerialName("reviewStarRating")
    private val reviewStarRatingOptional: Float? = null,
    val bookFormat: BookFormat? = null,
    val flashes: List<Flash>? = null,
    val components: Components? = null,
    @SerialName("is_on_wishlist")
    val isOnUsersWishList: Boolean = false,
    @SerialName("wishlist_ids")
    val wishListIds: List<Int> = emptyList(),
    val availability: SearchAvailability? = null,

    @SerialName("publication_date")
    val publicationDate: String,

    @SerialName("isHighlighted")
    val isHighlighted: Boolean = false,
    @SerialName("share_url")
    val shareUrl: String? = null,
    val amendableLineQuantity: Boolean = true,

    @Serializable(with = StringToLoyaltyBrandedTextSerializer::class)
    val ctaAreaTitle: LoyaltyBrandedText? = null,
    @SerialName("ctaAreaStyle")
    private val optionalCtaAreaStyle: String? = null,

    val isWishlistIneligible: Boolean? = false,
    val disableWishlistCtas: Boolean? = false,
    val canonicalSearchLink: CanonicalLink? = null,
    val deliveryMessage: String? = null,

    val isLoyaltyExclusive: Boolean? = false,

    val hideReviewControls: Boolean? = false,
    val noReviewsMessage: String? = null,
    val jellyBooksUrl: String? = null
) {
    // Each constant holds a predicate, and lookup tests them in declaration order, so DEFAULT,
    // which accepts anything, must stay last or it would hide LOYALTY_BRANDED.
    enum class CtaAreaStyleType(private val matchPredicate: (value: String) -> Boolean) {
        LOYALTY_BRANDED({ it == "loyaltyBranded" }),
        DEFAULT({ true });

        companion object {
            fun fromString(value: String?): CtaAreaStyleType {
                return if (value == null) {
                    DEFAULT
                } else {
                    // first() cannot throw here because DEFAULT matches every string;
                    // "loyaltyBranded" gives LOYALTY_BRANDED, while "LoyaltyBranded" gives DEFAULT
                    // since the comparison is exact and case-sensitive.
                    values().first { it.matchPredicate(value) }
                }
            }
        }
    }

    // Recomputed from the private raw string on each read; a missing style yields DEFAULT.
    val ctaAreaStyleType get() = CtaAreaStyleType.fromString(optionalCtaAreaStyle)

    // An absent rating reads as 0f, the same as an explicit zero rating.
    val reviewStarRating: Float
        get() = this.reviewStarRatingOptional ?: 0f
}
