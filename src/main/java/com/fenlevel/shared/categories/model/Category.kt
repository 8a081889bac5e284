/*
 * Holds one serializable category group with its title, a highlighted flag and the items listed
 * under it.
 */
package com.fenlevel.shared.categories.model

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val title: String,
    val highlighted: Boolean,
    val items: List<CategoryItem>
)
