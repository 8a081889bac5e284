/*
 * Serializable pair of a link and its text, both required.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class CanonicalLink(
    val link : String,
    val text: String
)
