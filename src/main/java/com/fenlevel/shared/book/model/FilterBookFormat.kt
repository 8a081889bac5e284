/*
 * Serializable filter option for a book format, holding a numeric id and a name.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterBookFormat(
    val id: Int,
    val name: String,
)
