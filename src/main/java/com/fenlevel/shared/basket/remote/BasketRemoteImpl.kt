/*
 * Sends basket requests to the remote API over a Ktor HttpClient and turns the JSON replies into
 * basket models. Each public method runs inside prevalidateToken(userToken) and builds one
 * request. The request uses a URL from ApiUtils.apiUrl, the AnonGuid header and an optional
 * Authorization header. The method executes it, rejects non-success statuses through
 * HttpException.fromStatus and decodes the body inside the execute block. Basket calls return the
 * data field of a BasketResponse, while extras are decoded directly. All methods share one error
 * policy: IOException and CancellationException pass through, and any other Throwable is rethrown
 * as an IOException with the original as cause.
 */
package com.fenlevel.shared.basket.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras
import com.fenlevel.shared.basket.model.BasketResponse
import com.fenlevel.shared.basket.model.SaveForLaterRequest
import com.fenlevel.shared.basket.model.UpdateBasketRequest
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfoImpl
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * InternalAPI covers the raw builder body, bodyType and bodyNullable calls, and
 * ExperimentalStdlibApi covers KType.javaType. Callers may pass their own client; otherwise each
 * new instance gets one from IOClient.createClient().
 */
@OptIn(ExperimentalStdlibApi::class, InternalAPI::class)
class BasketRemoteImpl(
    private val client: HttpClient = IOClient.createClient(),
) : BasketRemote {

    /**
     * Empties the basket with a DELETE on the basket path and returns the basket as the server
     * reports it afterwards.
     */
    override suspend fun clearBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl(BASKET_PATH, userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            // Ktor's header helper appends nothing for a null value, so without a user token the
            // request has the AnonGuid header and no Authorization header.
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            // The parameter helper also skips null, so a null deliveryAddressId leaves the query
            // string out entirely.
            builder.parameter(DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            builder.method = HttpMethod.Delete
            // The body is decoded inside the execute block because the response is released once
            // the block returns; the block's last value becomes the method's result.
            HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess()) {
                    // Thrown inside the try, so it reaches the caller unchanged if HttpException
                    // is an IOException, and is otherwise wrapped by the last catch.
                    throw HttpException.fromStatus(response.status)
                }
                // typeOf keeps the full Kotlin type for the TypeInfo that bodyNullable needs; a
                // null body fails the cast below, and that failure is turned into an IOException.
                val type = typeOf<BasketResponse>()
                (response.call.bodyNullable(typeInfoImpl(type.javaType, BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            // Caught ahead of Throwable so that coroutine cancellation keeps propagating instead
            // of being reported as an IOException.
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Same request as clearBasket but with GET, so it reads the basket without changing it.
     */
    override suspend fun getBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl(BASKET_PATH, userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            builder.parameter(DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                val type = typeOf<BasketResponse>()
                (response.call.bodyNullable(typeInfoImpl(type.javaType, BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Targets basket/extras. Unlike the basket calls it sends no delivery address parameter, and
     * the reply is a bare BasketExtras rather than a BasketResponse envelope.
     */
    override suspend fun getBasketExtras(
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): BasketExtras = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("$BASKET_PATH/extras", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                val type = typeOf<BasketExtras>()
                response.call.bodyNullable(typeInfoImpl(type.javaType, BasketExtras::class, type)) as BasketExtras
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * overrideQuantity = true gives apiUrl("basket/1", token) and false gives apiUrl("basket",
     * token); the token is passed to apiUrl in both cases.
     */
    private fun updateBasketUrl(overrideQuantity: Boolean, token: UserToken?): String {
        return if (overrideQuantity) {
            ApiUtils.apiUrl("$BASKET_PATH/1", token)
        } else {
            ApiUtils.apiUrl(BASKET_PATH, token)
        }
    }

    /**
     * Posts the ISBN and basket item id as a JSON SaveForLaterRequest to basket/save-for-later and
     * returns the updated basket; no delivery address parameter is sent.
     */
    override suspend fun saveForLater(
        isbn: String,
        basketItemId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val request = SaveForLaterRequest(isbn, basketItemId)
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("$BASKET_PATH/save-for-later", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            builder.contentType(ContentType.Application.Json)
            builder.body = request
            val requestType = typeOf<SaveForLaterRequest>()
            // bodyType hands the serializer the declared request type alongside the body object,
            // paired with the JSON Content-Type set above.
            builder.bodyType = typeInfoImpl(requestType.javaType, SaveForLaterRequest::class, requestType)
            builder.method = HttpMethod.Post
            HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                val type = typeOf<BasketResponse>()
                (response.call.bodyNullable(typeInfoImpl(type.javaType, BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Posts an UpdateBasketRequest holding isbn, the optional basketItemId, quantity and the
     * optional source. overrideQuantity changes only the URL, through updateBasketUrl, and the
     * body is the same either way. Example: overrideQuantity = false with deliveryAddressId = null
     * posts to basket with no query string.
     */
    override suspend fun updateBasket(
        isbn: String,
        basketItemId: Int?,
        quantity: Int,
        overrideQuantity: Boolean,
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
        source: String?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val request = UpdateBasketRequest(isbn, basketItemId, quantity, source)
            val builder = HttpRequestBuilder()
            builder.url(updateBasketUrl(overrideQuantity, userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            builder.parameter(DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            builder.contentType(ContentType.Application.Json)
            builder.body = request
            val requestType = typeOf<UpdateBasketRequest>()
            builder.bodyType = typeInfoImpl(requestType.javaType, UpdateBasketRequest::class, requestType)
            builder.method = HttpMethod.Post
            HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                val type = typeOf<BasketResponse>()
                (response.call.bodyNullable(typeInfoImpl(type.javaType, BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    companion object {
        /**
         * Relative path handed to ApiUtils.apiUrl; the extras, save-for-later and /1 update paths
         * are all built from it.
         */
        const val BASKET_PATH = "basket"
        /**
         * Sent only by clearBasket, getBasket and updateBasket.
         */
        const val DELIVERY_ADDRESS_ID_QUERY_PARAMETER = "delivery_address_id"
    }
}
