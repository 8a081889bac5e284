/*
 * Holds a product-page primary call-to-action decoded with kotlinx.serialization, keeping its
 * style, action type, fallback action and on-success fields as private optional strings. Public
 * getters convert each raw string into one of the nested enums, so an absent or unrecognised value
 * still decodes and lands on a catch-all entry. Each enum's fromString checks the entries in
 * declaration order and returns the first whose predicate accepts the string.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.StringToLoyaltyBrandedTextSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class PDPPrimaryCallToAction(
    @Serializable(with = StringToLoyaltyBrandedTextSerializer::class)
    val brandedText: LoyaltyBrandedText,
    val icon: Image? = null,
    @SerialName("style")
    private val optionalStyle: String? = null,
    @SerialName("fallbackActionType")
    private val optionalFallbackAction: String? = null,
    @SerialName("actionType")
    private val optionalActionType: String? = null,
    @SerialName("onActionSuccess")
    private val optionalOnActionSuccess: String? = null
) {

    /**
     * Entries are tested in declaration order, so DEFAULT, which accepts anything, must stay last
     * or it would shadow LOYALTY_BRANDED. Matching is case-sensitive, so "LoyaltyBranded" yields
     * DEFAULT.
     */
    enum class PDPPrimaryCtaStyle(private val matchPredicate: (String) -> kotlin.Boolean) {
        LOYALTY_BRANDED({ it == "loyaltyBranded" }),
        DEFAULT({ true });

        companion object {
            fun fromString(type: String?): PDPPrimaryCtaStyle {
                // default when no value is given
                if (type == null) {
                    return DEFAULT
                }

                // first would throw if no entry matched, but the always-true last entry guarantees
                // a result for any non-null string.
                return values().first { styleEnum -> styleEnum.matchPredicate(type) }
            }
        }
    }

    enum class PDPOnActionSuccess(private val matchPredicate: (String) -> kotlin.Boolean) {
        REFRESH_ACTIONS({ it == "refreshActions" }),
        HIDE_CTA_BUTTON({ it == "hideCtaButton" }),
        /**
         * Catch-all for unrecognised values: "reload" maps here, while "hideCtaButton" stops
         * earlier at HIDE_CTA_BUTTON.
         */
        DO_NOTHING({ true });

        companion object {
            fun fromString(type: String?): PDPOnActionSuccess {
                // default when no value is given
                if (type == null) {
                    return DO_NOTHING
                }

                return values().first { onActionSuccessEnum -> onActionSuccessEnum.matchPredicate(
                    type
                ) }
            }
        }
    }

    enum class PDPPrimaryActionType(private val matchPredicate: (String) -> kotlin.Boolean) {
        PURCHASE_OPTIONS({ it == "purchaseOptions" }),
        LOGIN_OR_REGISTER({ it == "loginOrRegister" }),
        UPGRADE_ACCOUNT_TO_LOYALTY({ it == "upgradeAccountToLoyalty" }),
        COMPLETE_REGISTRATION({ it == "completeLoyaltyRegistration" }),
        VALIDATE_ACCOUNT_EMAIL({ it == "validateAccountEmail" }),
        /**
         * Any string that matches no earlier entry, such as "checkout", resolves to UNKNOWN rather
         * than failing.
         */
        UNKNOWN({ true });

        companion object {
            fun fromString(type: String?): PDPPrimaryActionType {
                // default when no value is given
                if (type == null) {
                    return UNKNOWN
                }

                return values().first { actionEnum -> actionEnum.matchPredicate(type) }
            }
        }
    }

    enum class PDPFallbackActionType(private val matchPredicate: (String) -> kotlin.Boolean) {
        /**
         * The only entry accepts everything, so every input, null or not, yields HIDE_CTA.
         */
        HIDE_CTA({ true });

        companion object {
            fun fromString(type: String?): PDPFallbackActionType {
                // default when no value is given
                if (type == null) {
                    return HIDE_CTA
                }

                return values().first { fallbackActionEnum -> fallbackActionEnum.matchPredicate(
                    type
                ) }
            }
        }
    }

    /**
     * Parsed again from the raw string on every read, with no caching.
     */
    val style: PDPPrimaryCtaStyle
        get() = PDPPrimaryCtaStyle.fromString(optionalStyle)

    val fallBackActionType: PDPFallbackActionType
        get() = PDPFallbackActionType.fromString(optionalFallbackAction)

    val actionType: PDPPrimaryActionType
        get() = PDPPrimaryActionType.fromString(optionalActionType)

    val onActionSuccess: PDPOnActionSuccess
        get() = PDPOnActionSuccess.fromString(optionalOnActionSuccess)
}
