/*
 * Models a serialized call-to-action that carries button text, an isbn and three optional raw
 * string codes. Each public property decodes its code on every read. It does so through an enum
 * whose entries are tried in declaration order and whose last entry matches anything, so null or
 * unrecognised codes yield a default instead of throwing.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class ComponentCallToAction(
    val text: String,
    val isbn: String,
    @SerialName("actionType") private val optionalActionType: String? = null,
    @SerialName("fallbackActionType") private val optionalFallbackActionType: String? = null,
    @SerialName("onActionSuccess") private val optionalOnActionSuccess: String? = null
) {
    enum class ActionType(
        private val matchPredicate: (String) -> Boolean
    ) {
        ADD_TO_BASKET({ value -> value == "addToBasket" }),
        UNKNOWN({ true })
        ;

        companion object {
            /**
             * first() returns the earliest matching entry, so the catch-all UNKNOWN must stay
             * last. For example, "addToBasket" gives ADD_TO_BASKET and "remove" gives UNKNOWN.
             */
            fun fromString(value: String?): ActionType =
                if (value == null) UNKNOWN else values().first { it.matchPredicate(value) }
        }
    }

    /**
     * Not cached, so each access decodes the raw field again.
     */
    val actionType: ActionType
        get() = ActionType.fromString(optionalActionType)

    enum class FallbackActionType(
        private val matchPredicate: (String) -> Boolean
    ) {
        NAVIGATE_TO_PDP({ value -> value == "navigateToPdp" }),
        HIDE_ACTION({ true }),
        ;

        companion object {
            /**
             * Unmatched strings and null both end in HIDE_ACTION.
             */
            fun fromString(value: String?): FallbackActionType =
                if (value == null) HIDE_ACTION else values().first { it.matchPredicate(value) }
        }
    }

    val fallbackActionType: FallbackActionType
        get() = FallbackActionType.fromString(optionalFallbackActionType)

    enum class OnActionSuccess(
        private val matchPredicate: (String) -> Boolean
    ) {
        HIDE_CTA_BUTTON({ value -> value == "hideCtaButton" }),
        HIDE_PARENT_COMPONENT({ value -> value == "hideParentComponent" }),
        DO_NOTHING({ true }),
        ;

        companion object {
            /**
             * "hideParentComponent" fails HIDE_CTA_BUTTON's check, then matches the second entry.
             */
            fun fromString(value: String?): OnActionSuccess =
                if (value == null) DO_NOTHING else values().first { it.matchPredicate(value) }
        }
    }

    val onActionSuccess: OnActionSuccess
        get() = OnActionSuccess.fromString(optionalOnActionSuccess)
}
