/*
 * Reports whether the item is now on a product list, and which list.
 */
package com.fenlevel.shared.productlist.model

interface ModifyProductListResponses {
    val itemNowOnProductList: Boolean

    val productList: ProductList
}
