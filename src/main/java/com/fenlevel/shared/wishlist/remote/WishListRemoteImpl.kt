/*
 * Wraps the wish-list HTTP endpoints behind the WishListRemote interface, using one shared Ktor
 * HttpClient. Each method follows the same path: it runs inside prevalidateToken(userToken),
 * builds a URL through ApiUtils.apiUrl, and sends the anonymous GUID header plus an Authorization
 * header when a user token is present. The response is then parsed inside execute by a matching
 * extension function. Failures inside the try blocks reach callers either as IOException or as the
 * original CancellationException. The methods keep no state of their own, so they can be called in
 * any order.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.book.model.addFiltersForBooks
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import com.fenlevel.shared.wishlist.model.AddToWishListRequest
import com.fenlevel.shared.wishlist.model.AddToWishListResponse
import com.fenlevel.shared.wishlist.model.CreateWishListRequest
import com.fenlevel.shared.wishlist.model.CreateWishListResponse
import com.fenlevel.shared.wishlist.model.RemoveFromWishListResponse
import com.fenlevel.shared.wishlist.model.UpdateWishListRequest
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListItems

import io.ktor.client.HttpClient
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The client defaults to IOClient.createClient(), and a different HttpClient can be passed in. The
 * same instance serves every request this object makes.
 */
class WishListRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : WishListRemote {

    /**
     * Posts the ISBN and an optional target list id as a JSON body to the singular "wishlist"
     * path. A null listId is passed into the request model as it is.
     */
    override suspend fun addToWishList(
        isbn: String,
        listId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): AddToWishListResponse =
        prevalidateToken(userToken) {
            try {
                // With execute and a block, the response is read and parsed inside the block and
                // released once it returns, so parsing has to happen there.
                client.preparePost(ApiUtils.apiUrl("wishlist", userToken)) {
                    accept(ContentType.Application.Json)
                    // Every call sends the anonymous token, so requests without a signed-in user
                    // still carry an identity.
                    header("AnonGuid", anonymousToken.token)
                    // Ktor's header() skips a null value, so when userToken is null no
                    // Authorization header is sent.
                    header(HttpHeaders.Authorization, userToken?.asHeaderString())
                    contentType(ContentType.Application.Json)
                    setBody(AddToWishListRequest(isbn, listId))
                }.execute { it.addToWishList() }
            } catch (e: IOException) {
                // IOException is rethrown unchanged, so it is not wrapped a second time by the
                // catch-all below.
                throw e
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can still be cancelled; the Throwable
                // catch below would otherwise turn it into an IOException.
                throw e
            } catch (e: Throwable) {
                // Any other error, such as a parse failure, becomes an IOException that keeps the
                // original as its cause. When the message is null, the text "Unknown" is used
                // instead.
                throw IOException(e.message ?: "Unknown", e)
            }
        }

    /**
     * Creates a list with the given title by posting to the plural WISHLISTS_PATH and returns the
     * parsed creation response.
     */
    override suspend fun createWishList(
        title: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): CreateWishListResponse =
        prevalidateToken(userToken) {
            try {
                client.preparePost(ApiUtils.apiUrl(WISHLISTS_PATH, userToken)) {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken?.asHeaderString())
                    contentType(ContentType.Application.Json)
                    setBody(CreateWishListRequest(title))
                }.execute { it.createWishList() }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e)
            }
        }

    /**
     * The body is a block rather than an expression, so nothing is returned. Errors still surface
     * through the same try and catch chain.
     */
    override suspend fun deleteWishList(
        listId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ) {
        prevalidateToken(userToken) {
            try {
                // The list id is put into the path, so for example id 7 gives "wishlists/7" before
                // apiUrl builds the full URL.
                client.prepareDelete(ApiUtils.apiUrl("$WISHLISTS_PATH/$listId", userToken)) {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken?.asHeaderString())
                    contentType(ContentType.Application.Json)
                }.execute { it.deleteWishList() }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e)
            }
        }
    }

    /**
     * Clears a list by sending DELETE to the items path of the singular "wishlist" route. The list
     * that comes back is returned.
     */
    override suspend fun emptyWishList(
        listId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): WishList = prevalidateToken(userToken) {
        try {
            client.prepareDelete(ApiUtils.apiUrl("wishlist/$listId/items", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { it.emptyWishList() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Fetches the default list from the singular "wishlist" path. No list id is sent.
     */
    override suspend fun getDefaultWishList(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): WishList = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("wishlist", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { it.getDefaultWishList() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Fetches one page of a list's items, with filters, a shop choice, sort order and paging sent
     * as query parameters.
     */
    override suspend fun getWishListItems(
        listId: Int,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        page: Int,
        pageSize: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): WishListItems = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("wishlist/$listId/items", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())

                // Only these seven fields are copied into a fresh SearchParameters before
                // addFiltersForBooks applies them to the request.
                addFiltersForBooks(
                    SearchParameters(
                        minPrice = searchParameters.minPrice,
                        maxPrice = searchParameters.maxPrice,
                        minRating = searchParameters.minRating,
                        categoryId = searchParameters.categoryId,
                        formatId = searchParameters.formatId,
                        shopId = searchParameters.shopId,
                        inStockOnline = searchParameters.inStockOnline
                    )
                )

                // An explicit shop filter takes priority over the availability shop. For example,
                // with shopId null and availabilityShopId 12, the request sends shopId=12.
                if (searchParameters.shopId != null) {
                    parameter("shopId", searchParameters.shopId)
                } else {
                    // If availabilityShopId is also null, Ktor's parameter() skips the null and no
                    // shopId is sent from this branch.
                    parameter("shopId", availabilityShopId)
                }
                // A null sort leaves the sort parameter out, so the server's own ordering applies.
                parameter("sort", sort?.apiString())
                // The page and pageSize values are sent exactly as given, with no range check
                // here.
                parameter("page", page)
                parameter("pageSize", pageSize)
            }.execute { it.getWishListItems() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Returns every list visible to the anonymous or signed-in identity as a List, parsed by
     * getWishLists.
     */
    override suspend fun getWishLists(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): List<WishList> = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl(WISHLISTS_PATH, userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { it.getWishLists() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getWishlistPageComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        try {
            // Requests the page components for the wish-list screen from the page-components path
            // under WISHLISTS_PATH.
            client.prepareGet(ApiUtils.apiUrl("$WISHLISTS_PATH/page-components", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                // The query fixes component_type to "wishlists", and fetchComponents parses the
                // response into Components.
                parameter("component_type", "wishlists")
            }.execute { it.fetchComponents() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Marks a list as the default with a PUT to its "default" subpath and returns the updated
     * list.
     */
    override suspend fun makeWishListDefault(
        listId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): WishList = prevalidateToken(userToken) {
        try {
            client.preparePut(ApiUtils.apiUrl("$WISHLISTS_PATH/$listId/default", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                // A JSON content type is declared even though no body is set for this request.
                contentType(ContentType.Application.Json)
            }.execute { it.makeWishListDefaultRequest() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Removes one book from a list. Both the list id and the ISBN go into the path, for example
     * "wishlist/7/<isbn>".
     */
    override suspend fun removeFromWishList(
        isbn: String,
        listId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): RemoveFromWishListResponse = prevalidateToken(userToken) {
        try {
            client.prepareDelete(ApiUtils.apiUrl("wishlist/$listId/$isbn", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { it.removeFromWishListRequest() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Renames a list with a PUT whose JSON body holds only the new title, and returns the updated
     * list.
     */
    override suspend fun updateWishList(
        listId: Int,
        title: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): WishList = prevalidateToken(userToken) {
        try {
            client.preparePut(ApiUtils.apiUrl("$WISHLISTS_PATH/$listId", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(UpdateWishListRequest(title))
            }.execute { it.updateWishListRequest() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    companion object {
        /**
         * This constant has the same value as WISHLISTS_PATH.
         */
        const val WISHLIST_QUERY_PARAM = "wishlists"
        /**
         * This constant is the base path for the plural routes used by the create, delete, list,
         * page-components, make-default and update calls.
         */
        const val WISHLISTS_PATH = "wishlists"
    }
}
