/*
 * Seven constants naming where a sign-up started, including UNKNOWN.
 */
package com.fenlevel.shared.util

enum class SignUpEventSource {
    ACCOUNT,
    BASKET,
    CLICK_COLLECT,
    LOYALTY_EXCLUSIVE,
    PDP,
    PLUS_BOTTOM_SHEET,
    UNKNOWN
}
