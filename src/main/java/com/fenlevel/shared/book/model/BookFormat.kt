/*
 * Serializable pair of a format code and its display name.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class BookFormat(
    val code: String,
    val name: String
)
