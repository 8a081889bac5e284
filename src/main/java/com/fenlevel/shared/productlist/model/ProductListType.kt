/*
 * Names the two kinds of product list and maps each to and from the string form the API uses.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.Serializable

@Serializable(with = ProductListTypeSerializer::class)
enum class ProductListType {
    WISHLIST,
    SAVE_FOR_LATER,
    ;

    internal fun apiString(): String =
        when (this) {
            WISHLIST -> "wishlist"
            SAVE_FOR_LATER -> "save-for-later"
        }

    companion object {
        /**
         * The match is exact and case-sensitive; any unknown string gives null.
         */
        internal fun fromApiString(string: String): ProductListType? {
            return entries.firstOrNull { it.apiString() == string }
        }
    }
}
