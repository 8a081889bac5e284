/*
 * Enumerates feature toggles and marks a subset of them as compile-time flags.
 * toCompileTimeFlagName maps each marked constant to its own name and every other constant to
 * null. compileTimeFlags lists the marked constants in declaration order.
 */
package com.fenlevel.shared.util

enum class FeatureFlag {
    ACCOUNT_VERTICAL,
    LOYALTY_VERTICAL,
    MULTI_ITEM_PURCHASE_VERTICAL,
    SEARCH_VERTICAL,
    SHOPS_VERTICAL,
    SINGLE_ITEM_PURCHASE_VERTICAL,
    WISH_LISTS_VERTICAL,
    DISPLAY_NATIVE_CUSTOMER_REVIEWS,
    FEATURE_NATIVE_CHECKOUT,
    CLICK_COLLECT_MOBILE_WALLET,
    FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW,
    APPLE_WALLET_PLUS_PASS,
    FEATURE_STOCK_NOTIFY_PUSH,
    FEATURE_NATIVE_STORE_DETAIL,
    DISPLAY_SEARCH_COMPONENTS,

    FEATURE_CTA_ON_PLP,
    FEATURE_VIEW_OTHER_EDITIONS_ON_PLP,
    FEATURE_SAVE_FOR_LATER,
    FEATURE_SEE_INSIDE;

    val isCompileTimeFlag get() = toCompileTimeFlagName() != null

    /**
     * Constants missing from this when, such as APPLE_WALLET_PLUS_PASS, FEATURE_STOCK_NOTIFY_PUSH
     * and FEATURE_SEE_INSIDE, fall to the else branch. A newly added constant is not a
     * compile-time flag until it is listed here, and because of the else branch the compiler gives
     * no warning.
     */
    fun toCompileTimeFlagName(): String? {
        return when (this) {
            ACCOUNT_VERTICAL -> "ACCOUNT_VERTICAL"
            LOYALTY_VERTICAL -> "LOYALTY_VERTICAL"
            MULTI_ITEM_PURCHASE_VERTICAL -> "MULTI_ITEM_PURCHASE_VERTICAL"
            SEARCH_VERTICAL -> "SEARCH_VERTICAL"
            SHOPS_VERTICAL -> "SHOPS_VERTICAL"
            SINGLE_ITEM_PURCHASE_VERTICAL -> "SINGLE_ITEM_PURCHASE_VERTICAL"
            WISH_LISTS_VERTICAL -> "WISH_LISTS_VERTICAL"

            DISPLAY_NATIVE_CUSTOMER_REVIEWS -> "DISPLAY_NATIVE_CUSTOMER_REVIEWS"
            FEATURE_NATIVE_CHECKOUT -> "FEATURE_NATIVE_CHECKOUT"
            CLICK_COLLECT_MOBILE_WALLET -> "CLICK_COLLECT_MOBILE_WALLET"
            FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW -> "FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW"

            FEATURE_CTA_ON_PLP -> "FEATURE_CTA_ON_PLP"
            FEATURE_SAVE_FOR_LATER -> "FEATURE_SAVE_FOR_LATER"

            else -> null
        }
    }

    companion object {
        fun compileTimeFlags(): List<FeatureFlag> = values().filter { it.isCompileTimeFlag }
    }
}
