/*
 * Serializable integer range; the constructor accepts min and max in any order.
 */
package com.fenlevel.shared.book.model

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val min: Int,
    val max: Int
)
