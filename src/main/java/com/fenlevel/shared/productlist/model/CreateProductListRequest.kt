/*
 * Request body carrying only the new list's title.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateProductListRequest(val title: String)
