/*
 * Pairs a product list's metadata with the books it contains, as one serializable object.
 */
package com.fenlevel.shared.productlist.model

import com.fenlevel.shared.book.model.Books
import kotlinx.serialization.Serializable

@Serializable
data class ProductListItems(
    val info: ProductList,
    val items: Books,
)
