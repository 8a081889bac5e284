/*
 * Serializable category with an integer id and a title, both required.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: Int,
    val title: String
)
