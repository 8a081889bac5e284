/*
 * Request body for adding a product by ISBN; the optional group serializes under group_id.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddToProductListRequest(
    val isbn: String,
    @SerialName("group_id")
    val groupId: Int? = null,
)
