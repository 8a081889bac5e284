/*
 * Serializable filter category with a count, nesting child categories to form a tree.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * subcategories has no default, so decoding requires that key.
 */
@Serializable
data class FilterCategory(
    val id: Int,
    val name: String,
    val count: Int,
    @SerialName("subcategories")
    val subCategories: List<FilterCategory>,
)
