/*
 * Enum naming the two platforms, Android and iOS, as constants.
 */
package com.fenlevel.shared.util

enum class Platform {
    ANDROID,
    IOS
}
