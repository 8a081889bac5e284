/*
 * Models the reply to a removal: the updated list is read from the JSON key "wishlist", and
 * itemNowOnProductList is always false.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveFromProductListResponse(
    internal val status: String,
    @SerialName("wishlist")
    override val productList: ProductList,
) : ModifyProductListResponses {
    override val itemNowOnProductList: Boolean
        get() = false
}
