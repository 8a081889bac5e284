/*
 * Implements ProductListDataSource by forwarding each product-list operation to a
 * ProductListRemote. Every call also passes the current anonymous token and user token from the
 * AuthenticationDataSource. Each method runs its remote call inside onMainThread, and the tokens
 * are read inside that block. The repository holds no state beyond its collaborators. The tokens
 * are read again on every call, so a change in authentication between calls reaches the next
 * request. removeFromDefaultProductList is the only operation that chains two remote calls: it
 * looks up the default list, then removes from it.
 */
package com.fenlevel.shared.productlist

import com.fenlevel.shared.authentication.AuthenticationDataSource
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
import com.fenlevel.shared.productlist.remote.ProductListRemote
import com.fenlevel.shared.productlist.remote.ProductListRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context from the constructor becomes this object's CoroutineScope context. The
 * remote defaults to ProductListRemoteImpl, so callers such as tests can supply any other
 * ProductListRemote.
 */
class ProductListRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: ProductListRemote = ProductListRemoteImpl()
): ProductListDataSource,
    CoroutineScope {

    /**
     * Both tokens are always sent together, in the order anonymous then user; which one applies is
     * left to the remote.
     */
    override suspend fun getProductLists(productListType: ProductListType): List<ProductList> = onMainThread {
        remote.getProductLists(
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }
    override suspend fun getDefaultProductList(productListType: ProductListType): ProductList = onMainThread {
        remote.getDefaultProductList(
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }
    /**
     * The response type comes from the remote unchanged; no local list cache is updated after
     * creation.
     */
    override suspend fun createProductList(productListType: ProductListType, title: String): CreateProductListResponse =
        onMainThread {
            remote.createProductList(
                productListType,
                title,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
            )
        }

    override suspend fun updateProductList(listId: Int, productListType: ProductListType, newTitle: String): ProductList =
        onMainThread {
            remote.updateProductList(
                listId,
                productListType,
                newTitle,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
            )
        }

    override suspend fun emptyProductList(listId: Int, productListType: ProductListType): ProductList = onMainThread {
        remote.emptyProductList(
            listId,
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * No return type is declared here, so the result type is whatever onMainThread yields for the
     * remote deleteProductList call.
     */
    override suspend fun deleteProductList(listId: Int, productListType: ProductListType) = onMainThread {
        remote.deleteProductList(
            listId,
                productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun makeProductListDefault(listId: Int, productListType: ProductListType): ProductList = onMainThread {
        remote.makeProductListDefault(
            listId,
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Paging, filter and sort arguments are forwarded unchanged and in the same order.
     * availabilityShopId and sort may be null and are passed on as null.
     */
    override suspend fun getProductListItems(listId: Int, productListType: ProductListType, searchParameters: SearchParameters, availabilityShopId: Int?, sort: Sort?, page: Int, pageSize: Int): ProductListItems =
        onMainThread {
        remote.getProductListItems(
            listId,
            productListType,
            searchParameters,
            availabilityShopId,
            sort,
            page,
            pageSize,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun getProductListPageComponents(productListType: ProductListType): Components = onMainThread {
        remote.getProductListPageComponents(
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * Reuses the same remote addToProductList as addToProductList below, but passes null in the
     * list-id position instead of a concrete id.
     */
    override suspend fun addToDefaultProductList(
        isbn: String,
        productListType: ProductListType
    ): AddToProductListResponse = onMainThread {
        remote.addToProductList(
            isbn,
            null,
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun addToProductList(isbn: String, listId: Int, productListType: ProductListType): AddToProductListResponse =
        onMainThread {
            remote.addToProductList(
                isbn,
                listId,
                productListType,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
            )
        }
    /**
     * Takes only the isbn, with no list id or list type, so the remote alone decides which list
     * entry is moved to the basket.
     */
    override suspend fun moveToBasket(isbn: String): MoveToBasketResponse = onMainThread {
        remote.moveToBasket(
            isbn,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun removeFromDefaultProductList(
        isbn: String,
        productListType: ProductListType
    ): RemoveFromProductListResponse = onMainThread {
        // Removal needs a concrete list id, so the default list is fetched first. For example, if
        // the default list has id 42, the next line becomes removeFromProductList(isbn, 42,
        // productListType). The tokens are read here and again inside that call.
        val defaultWishlist = remote.getDefaultProductList(
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
        // Calls this repository's own removeFromProductList rather than the remote directly, so a
        // second onMainThread block runs nested inside this one.
        removeFromProductList(isbn, defaultWishlist.id, productListType)
    }

    /**
     * Shared by removeFromDefaultProductList, which supplies the id of the default list it looked
     * up.
     */
    override suspend fun removeFromProductList(isbn: String, listId: Int, productListType: ProductListType): RemoveFromProductListResponse = onMainThread {
        remote.removeFromProductList(
            isbn,
            listId,
            productListType,
            authenticationDataSource.getCurrentAnonymousToken(),
            authenticationDataSource.getCurrentUserToken()
        )
    }
}
