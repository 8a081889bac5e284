/*
 * Decoded reply to an add request, with the list read from the JSON key wishlist.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddToProductListResponse(
    internal val status: String,
    @SerialName("wishlist")
    override val productList: ProductList,
) : ModifyProductListResponses {

    /**
     * Always true, whatever status holds.
     */
    override val itemNowOnProductList: Boolean
        get() = true
}
