/*
 * Serializable flash badge: title, icon, optional colours and a branded title, plus a raw style
 * string that flashStyleType turns into an enum on each read.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.LoyaltyBrandedText
import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.StringToLoyaltyBrandedTextSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class Flash(val title: String,
                 val icon: Image,
                 val backgroundColour: String? = null,
                 val textColour: String? = null,
                 val borderColour: String? = null,
                 @Serializable(with = StringToLoyaltyBrandedTextSerializer::class)
                 val loyaltyBrandedTitle: LoyaltyBrandedText? = null,
                 @SerialName("flashStyle") private val optionalFlashStyle: String? = null) {

    /**
     * Each constant holds a predicate over the raw style string, and constants are tried in
     * declaration order.
     */
    enum class FlashStyleType(private val matchPredicate: (String) -> Boolean) {
        LOYALTY_BRANDED({ style -> style == "loyaltyBranded" }),
        /**
         * Matches any string, so it must stay last as the fallback; "bold" resolves to DEFAULT.
         */
        DEFAULT({ true });

        companion object {
            fun fromString(flashStyle: String?): FlashStyleType {
                if (flashStyle == null) {
                    return DEFAULT
                }

                // first cannot throw here, because DEFAULT always matches.
                return values().first { it.matchPredicate.invoke(flashStyle) }
            }
        }
    }

    val flashStyleType
        get() = FlashStyleType.fromString(optionalFlashStyle)

}
