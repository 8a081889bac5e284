/*
 * Fetches shop listings and stock levels from a remote HTTP API, decoding each JSON reply into a
 * ShopStockList or a ShopResponse. Every method follows the same path: it runs inside
 * prevalidateToken with the user token, builds a GET request through ApiUtils.apiUrl, sets the
 * same accept and identity headers, and reads the body inside execute. A status outside the 2xx
 * range is turned into an HttpException. Failures reach the caller either as an IOException or as
 * a CancellationException. The methods share only the injected HttpClient and may be called in any
 * order.
 */
package com.fenlevel.shared.shop.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.shop.model.ShopResponse
import com.fenlevel.shared.shop.model.ShopStockList
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The client defaults to IOClient.createClient() but can be passed in, so tests can supply their
 * own HttpClient.
 */
internal class ShopRemoteImpl(private val client: HttpClient = IOClient.createClient()) : ShopRemote {

    override suspend fun getAll(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopStockList = prevalidateToken(userToken) {
        try {
            // prepareGet with execute releases the response when the block ends, so the body has
            // to be decoded inside the block and not after it.
            client.prepareGet(ApiUtils.apiUrl("shop/allshops", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                // With no user token the value is null, and Ktor's header builder skips null
                // values, so anonymous calls carry only the AnonGuid header.
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    // This check runs before decoding, so an error body is never parsed as a
                    // ShopStockList. If HttpException is not itself an IOException, the final
                    // catch wraps it too.
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopStockList>()
            }
        } catch (e: IOException) {
            // IOExceptions pass through unchanged, so they are not wrapped a second time by the
            // Throwable branch below.
            throw e
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still spreads to the caller.
            // Without this, the Throwable branch would turn it into an IOException.
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getNearby(
        latitude: Float,
        longitude: Float,
        distance: Float,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopStockList = prevalidateToken(userToken) {
        try {
            // Latitude and longitude become path segments through Float.toString. For example,
            // 51.5 and -0.12 give "shop/search/latitude/51.5/longitude/-0.12", while distance goes
            // in the query string.
            client.prepareGet(ApiUtils.apiUrl("shop/search/latitude/$latitude/longitude/$longitude", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                parameter("distance", distance)
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopStockList>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getNearbyStockLevels(
        isbn: String,
        latitude: Float,
        longitude: Float,
        distance: Float,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopStockList = prevalidateToken(userToken) {
        try {
            // This is the same path that searchWithStockLevels uses. Only the query parameters
            // differ: here a location filter, there a searchTerm.
            client.prepareGet(ApiUtils.apiUrl("shop/item/$isbn/search", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                parameter("latitude", latitude)
                parameter("longitude", longitude)
                parameter("distance", distance)
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopStockList>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getShop(
        shopId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopResponse = prevalidateToken(userToken) {
        try {
            // The numeric shop id is the last path segment, and the reply decodes into a single
            // ShopResponse rather than a list.
            client.prepareGet(ApiUtils.apiUrl("shop/$shopId", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopResponse>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun search(
        text: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopStockList = prevalidateToken(userToken) {
        try {
            // The search text is encoded as a path segment. For example, "war & peace" becomes
            // "war%20%26%20peace", so slashes or spaces in the text cannot split the path.
            client.prepareGet(ApiUtils.apiUrl("shop/search/term/${text.encodeURLParameter()}", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopStockList>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun searchWithStockLevels(
        isbn: String,
        text: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ShopStockList = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("shop/item/$isbn/search", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                // As a query parameter, the text is encoded by Ktor itself, so unlike search it
                // needs no encodeURLParameter call here.
                parameter("searchTerm", text)
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<ShopStockList>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }
}
