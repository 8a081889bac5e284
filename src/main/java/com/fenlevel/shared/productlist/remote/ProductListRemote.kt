/*
 * Declares the suspend operations for working with remote product lists of a given
 * ProductListType. They fetch page components, list the lists, create one, read or set the default
 * list, update a list's name, and empty or delete a list. Other operations add, remove and move
 * items by ISBN, and fetch a list's items a page at a time. Every method takes an AnonymousToken
 * plus a nullable UserToken, so a call can be made when no user token is available.
 */
package com.fenlevel.shared.productlist.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.productlist.model.AddToProductListResponse
import com.fenlevel.shared.productlist.model.CreateProductListResponse
import com.fenlevel.shared.productlist.model.MoveToBasketResponse
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListItems
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.productlist.model.RemoveFromProductListResponse

interface ProductListRemote {
    suspend fun getProductListPageComponents(
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Components

    suspend fun getProductLists(
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): List<ProductList>

    suspend fun createProductList(
        type: ProductListType,
        name: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): CreateProductListResponse

    suspend fun getDefaultProductList(
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): ProductList

    suspend fun makeProductListDefault(
        id: Int,
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): ProductList

    suspend fun updateProductList(
        id: Int,
        type: ProductListType,
        name: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): ProductList

    /**
     * Returns Unit, unlike every other method here, so the caller gets no updated list back and
     * has to fetch the lists again if it needs the new state.
     */
    suspend fun deleteProductList(
        id: Int,
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    )

    suspend fun emptyProductList(
        id: Int,
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): ProductList

    /**
     * Takes no list id or type, unlike removeFromProductList, so the ISBN and tokens are the only
     * inputs.
     */
    suspend fun moveToBasket(
        isbn: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): MoveToBasketResponse

    suspend fun removeFromProductList(
        isbn: String,
        id: Int,
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): RemoveFromProductListResponse

    /**
     * Among the operations that take a list id, only this one accepts null for it, while the type
     * is still required.
     */
    suspend fun addToProductList(
        isbn: String,
        id: Int?,
        type: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): AddToProductListResponse

    /**
     * Because page, itemsPerPage and the tokens come after the defaulted storeId and
     * sortParameter, a caller that leaves those two out must pass the later arguments by name.
     */
    suspend fun getProductListItems(
        id: Int,
        type: ProductListType,
        searchParameters: SearchParameters,
        storeId: Int? = null,
        sortParameter: Sort? = null,
        page: Int,
        itemsPerPage: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): ProductListItems
}
