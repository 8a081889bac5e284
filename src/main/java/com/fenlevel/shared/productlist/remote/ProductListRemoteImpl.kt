/*
 * Wraps a product-list REST API over a Ktor HttpClient. It can read a type's lists, its default
 * list and a list's paged items, and change which list is the default. It can create, rename,
 * empty and delete lists, add and remove items, load page components and move an item to the
 * basket. Every method runs inside prevalidateToken(userToken), builds its URL with
 * ApiUtils.apiUrl(path, userToken), sends the anonymous token as AnonGuid and the user token as
 * Authorization, turns a non-2xx status into HttpException.fromStatus, then reads the JSON body.
 * Any failure except CancellationException leaves as an IOException wrapping the original, and the
 * injected client is the only state the methods share.
 */
package com.fenlevel.shared.productlist.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.addFiltersForBooks
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.productlist.model.AddToProductListRequest
import com.fenlevel.shared.productlist.model.AddToProductListResponse
import com.fenlevel.shared.productlist.model.CreateProductListRequest
import com.fenlevel.shared.productlist.model.CreateProductListResponse
import com.fenlevel.shared.productlist.model.MoveToBasketRequest
import com.fenlevel.shared.productlist.model.MoveToBasketResponse
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListItems
import com.fenlevel.shared.productlist.model.ProductListResponse
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.productlist.model.ProductListsResponse
import com.fenlevel.shared.productlist.model.RemoveFromProductListResponse
import com.fenlevel.shared.productlist.model.UpdateProductListRequest
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Implements ProductListRemote with no mutable fields, so methods can run in any order and
 * concurrently as far as the client allows. The client defaults to IOClient.createClient(), and a
 * caller may pass another HttpClient instead.
 */
@Suppress("TooManyFunctions")
class ProductListRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : ProductListRemote {

    /**
     * Fetches every list of the given type with a GET on product-lists/{type} and returns the data
     * field of the wrapping ProductListsResponse, not the wrapper itself.
     */
    override suspend fun getProductLists(
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): List<ProductList> = prevalidateToken(userToken) {
        try {
            // The user token goes both into apiUrl and into the Authorization header, so any URL
            // choice apiUrl makes from the token happens before headers are set.
            val response = client.get(ApiUtils.apiUrl("product-lists/${productListType.apiString()}", userToken)) {
                header("AnonGuid", anonymousToken.token)
                // Ktor's header() appends nothing when the value is null, so an anonymous call
                // sends only AnonGuid and no Authorization header.
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)
            }

            // Ktor does not throw on error statuses by itself here, so this check is what stops a
            // 4xx or 5xx body from being parsed as a ProductListsResponse.
            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<ProductListsResponse>().data
        } catch (exception: Exception) {
            // On the JVM, coroutine cancellation is a java.util.concurrent.CancellationException.
            // Rethrowing it unchanged lets the caller's coroutine cancel instead of seeing an I/O
            // error.
            if (exception is CancellationException) {
                throw exception
            } else {
                // The HttpException thrown above is caught here too, so callers always get an
                // IOException and must look at its cause to learn the HTTP status.
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Adds an ISBN with a POST to product-lists/{type}/default. The path names the default list
     * even when listId is set, and listId, null or not, travels only inside the request body.
     */
    override suspend fun addToProductList(
        isbn: String,
        listId: Int?,
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): AddToProductListResponse = prevalidateToken(userToken) {
        try {
            val response = client.post(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/default", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                // Declares the body as JSON so the AddToProductListRequest set below is serialized
                // as JSON.
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                setBody(AddToProductListRequest(isbn, listId))
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<AddToProductListResponse>()
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Reads the default list of a type with a GET on .../default and unwraps the list from
     * ProductListResponse.data.
     */
    override suspend fun getDefaultProductList(
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProductList = prevalidateToken(userToken) {
        try {
            val response = client.get(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/default", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<ProductListResponse>().data
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Marks listId as the default with a PUT on .../{listId}/default that sends no body, and
     * returns the list the server sends back.
     */
    override suspend fun makeProductListDefault(
        listId: Int,
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProductList = prevalidateToken(userToken) {
        try {
            val response = client.put(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId/default", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                accept(ContentType.Application.Json)
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<ProductListResponse>().data
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Removes one ISBN with a DELETE on .../{listId}/{isbn}. The ISBN is put into the path exactly
     * as passed, with no checks here.
     */
    override suspend fun removeFromProductList(
        isbn: String,
        listId: Int,
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): RemoveFromProductListResponse = prevalidateToken(userToken) {
        try {
            val response = client.delete(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId/$isbn", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<RemoveFromProductListResponse>()
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Loads one page of a list's items with a GET on .../{listId}/items. The query is built from
     * page, pageSize, optional sort and shop, and the book filters in searchParameters, and the
     * whole ProductListItems body is returned.
     */
    override suspend fun getProductListItems(
        listId: Int,
        productListType: ProductListType,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        page: Int,
        pageSize: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProductListItems = prevalidateToken(userToken) {
        try {
            val response = client.get(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId/items", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)

                // Page and pageSize are sent as given with no range checks, so for example page 2
                // with pageSize 20 adds page=2&pageSize=20 to the query.
                parameter("page", page)
                parameter("pageSize", pageSize)

                // A null sort or null availabilityShopId adds no parameter at all, rather than an
                // empty one, so the server applies its own defaults.
                sort?.let { parameter("sort", it.apiString()) }
                availabilityShopId?.let { parameter("shop_id", it) }
                // addFiltersForBooks runs inside the request builder, so the filters it adds from
                // searchParameters join the same query as the paging parameters.
                addFiltersForBooks(searchParameters)
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            // A separate try around parsing lets a deserialization failure carry the request URL
            // and the raw response text, which the plain catch below would lose.
            try {
                response.body<ProductListItems>()
            } catch (serializationException: Exception) {
                // Reads the body again as text only after typed parsing has failed, so the message
                // shows exactly what the server returned.
                val responseBody = response.bodyAsText()
                val errorMessage = "Failed to deserialize ProductListItems from ${response.request.url}. " +
                    "Response body: $responseBody. " +
                    "Serialization error: ${serializationException.message}"
                // The outer catch wraps this IOException once more with the same message, so the
                // cause chain runs IOException, IOException, then the parser's exception.
                throw IOException(errorMessage, serializationException)
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Clears every item with a DELETE on .../{listId}/items and returns the emptied list from
     * ProductListResponse.data.
     */
    override suspend fun emptyProductList(
        listId: Int,
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProductList = prevalidateToken(userToken) {
        try {
            val response = client.delete(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId/items", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<ProductListResponse>().data
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Deletes the whole list with a DELETE on .../{listId}. There is no result, so
     * prevalidateToken runs as a statement and the response body is never read.
     */
    override suspend fun deleteProductList(
        listId: Int,
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ) {
        prevalidateToken(userToken) {
            try {
                val response = client.delete(
                    ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId", userToken)
                ) {
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken?.asHeaderString())
                    accept(ContentType.Application.Json)
                }

                // Only the status decides success here. Any 2xx completes normally whatever the
                // body says.
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
            } catch (exception: Exception) {
                if (exception is CancellationException) {
                    throw exception
                } else {
                    throw IOException(exception.message, exception)
                }
            }
        }
    }

    /**
     * Creates a list of the given type with a POST to the type's collection path and a
     * CreateProductListRequest carrying only the title, and returns the raw creation response.
     */
    override suspend fun createProductList(
        productListType: ProductListType,
        title: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): CreateProductListResponse = prevalidateToken(userToken) {
        try {
            val response = client.post(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)

                setBody(CreateProductListRequest(title))
            }
            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<CreateProductListResponse>()
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Renames an existing list with a PUT on .../{listId} carrying
     * UpdateProductListRequest(title), and returns the updated list from ProductListResponse.data.
     */
    override suspend fun updateProductList(
        listId: Int,
        productListType: ProductListType,
        title: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProductList = prevalidateToken(userToken) {
        try {
            val response = client.put(
                ApiUtils.apiUrl("product-lists/${productListType.apiString()}/$listId", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)

                setBody(UpdateProductListRequest(title))
            }
            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<ProductListResponse>().data
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Loads the page layout for list screens. Unlike the other calls, the path does not contain
     * the type, which is sent as the productListType query parameter instead.
     */
    override suspend fun getProductListPageComponents(
        productListType: ProductListType,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        try {
            val response = client.get(ApiUtils.apiUrl("product-lists/page-components", userToken)) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                accept(ContentType.Application.Json)

                // Uses the same apiString() form as the path segments of the other calls, so the
                // server receives one spelling for each ProductListType.
                parameter("productListType", productListType.apiString())
            }

            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<Components>()
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }

    /**
     * Moves an ISBN to the basket with a POST to product-lists/move-to-basket. No list id or list
     * type is sent, so the request body carries only the ISBN.
     */
    override suspend fun moveToBasket(
        isbn: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): MoveToBasketResponse = prevalidateToken(userToken) {
        try {
            val response = client.post(
                ApiUtils.apiUrl("product-lists/move-to-basket", userToken)
            ) {
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                setBody(MoveToBasketRequest(isbn))
            }

            // A failed move comes back as a non-2xx status and ends up as the wrapped
            // HttpException, the same as in every other method here.
            if (!response.status.isSuccess()) {
                throw HttpException.fromStatus(response.status)
            }

            response.body<MoveToBasketResponse>()
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            } else {
                throw IOException(exception.message, exception)
            }
        }
    }
}
