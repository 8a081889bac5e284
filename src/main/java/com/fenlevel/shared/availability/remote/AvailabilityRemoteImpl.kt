/*
 * Checks shop availability for an item and registers notify-me requests over the injected Ktor
 * client, which defaults to IOClient.createClient(). Both calls run inside prevalidateToken with
 * the user token. Each sends the anonymous token as the AnonGuid header, throws HttpException for
 * a non-success status, and turns unexpected throwables into IOException.
 */
package com.fenlevel.shared.availability.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.NotifyMe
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
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.client.utils.EmptyContent
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The opt-in allows notifyMe to assign body and bodyType directly.
 */
@OptIn(InternalAPI::class)
class AvailabilityRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : AvailabilityRemote {
    override suspend fun getAvailability(
        isbn: String,
        shopId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ) = prevalidateToken(userToken) {
        try {
            client.prepareGet(
                ApiUtils.apiUrl("shop/item/$isbn", userToken)
            ) {
                // Ktor skips null parameter values, so a null shopId sends no shop filter, while
                // 12 sends shop_ids[]=12.
                parameter("shop_ids[]", shopId)

                accept(ContentType.Application.Json)

                header("AnonGuid", anonymousToken.token)
                // A null header value is skipped, so anonymous requests carry no Authorization
                // header.
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                // The body is read inside execute because the response is released once this block
                // returns.
                response.body<Availabilities>()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged so coroutine cancellation is not reported as an
            // I/O failure.
            throw e
        } catch (e: Throwable) {
            // Any other failure becomes an IOException that keeps the original as its cause.
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun notifyMe(
        model: NotifyMe?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ) = prevalidateToken(userToken) {
        try {
            client.preparePost(
                ApiUtils.apiUrl("notify_me", userToken)
            ) {
                accept(ContentType.Application.Json)

                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())

                contentType(ContentType.Application.Json)

                if (model == null) {
                    // A null model still sends an empty request with NotifyMe declared as the body
                    // type.
                    body = EmptyContent
                    bodyType = typeInfo<NotifyMe>()
                } else {
                    setBody(model)
                }
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
            }
            // An explicit Unit makes the try expression return Unit instead of execute's result.
            Unit
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }
}
