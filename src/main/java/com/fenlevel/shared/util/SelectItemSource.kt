/*
 * Enum of two values naming the source of an item selection.
 */
package com.fenlevel.shared.util

enum class SelectItemSource {
    PLP_ITEM_CLICK,
    PLP_TAP_FOR_MORE_CLICK
}
