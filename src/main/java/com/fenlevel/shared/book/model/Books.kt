/*
 * Serializable page of books with a total count, plus optional filters, price and components.
 */
package com.fenlevel.shared.book.model

import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys totalFound and books map to totalResults and items, and absent optional fields become
 * null.
 */
@OpenForTesting
@Serializable
data class Books(
    @SerialName("totalFound")
    val totalResults: Int,
    val filters: Filters? = null,
    @SerialName("books")
    val items: List<Book>,
    val price: Price? = null,
    val components: Components? = null
)
