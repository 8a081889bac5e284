package com.fenlevel.shared.productlist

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

/**
 * Every call except moveToBasket takes a ProductListType, so one implementation serves every list
 * kind. moveToBasket is keyed by isbn alone.
 */
interface ProductListDataSource {
    /**
     * Default variants omit listId, leaving the choice of target list to the implementation.
     */
    suspend fun addToDefaultProductList(isbn: String, productListType: ProductListType): AddToProductListResponse

    suspend fun addToProductList(isbn: String, listId: Int, productListType: ProductListType): AddToProductListResponse

    suspend fun createProductList(type: ProductListType, title: String): CreateProductListResponse

    suspend fun deleteProductList(listId: Int, productListType: ProductListType)

    /**
     * Returns the resulting ProductList, unlike deleteProductList, which returns Unit.
     */
    suspend fun emptyProductList(listId: Int, productListType: ProductListType): ProductList

    suspend fun getDefaultProductList(productListType: ProductListType): ProductList

    /**
     * availabilityShopId and sort are nullable while page and pageSize are plain Int, so only
     * those two can be left out.
     */
    suspend fun getProductListItems(
        listId: Int,
        productListType: ProductListType,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        page: Int,
        pageSize: Int
    ): ProductListItems

    suspend fun getProductListPageComponents(productListType: ProductListType): Components

    suspend fun getProductLists(productListType: ProductListType): List<ProductList>

    suspend fun makeProductListDefault(listId: Int, productListType: ProductListType): ProductList

    /**
     * Takes no list id or type, so it cannot say which list the product comes from.
     */
    suspend fun moveToBasket(isbn: String): MoveToBasketResponse

    suspend fun removeFromDefaultProductList(isbn: String, productListType: ProductListType): RemoveFromProductListResponse

    suspend fun removeFromProductList(isbn: String, listId: Int, listType: ProductListType): RemoveFromProductListResponse

    suspend fun updateProductList(listId: Int, productListType: ProductListType, newTitle: String): ProductList
}
