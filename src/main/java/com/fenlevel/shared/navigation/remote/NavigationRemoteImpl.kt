/*
 * Fetches the navigation tree over HTTP with Ktor and returns it decoded as a NavigationResponse.
 * The request is a JSON GET that carries the anonymous token as the "AnonGuid" header, the user
 * token, when present, as the Authorization header, and an optional "types[]" query parameter. A
 * success status is decoded into the response type; any other status throws HttpException. The
 * whole call runs inside prevalidateToken(userToken). Failures reach the caller as IOException,
 * except cancellation, which is rethrown unchanged.
 */
package com.fenlevel.shared.navigation.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.navigation.model.NavigationResponse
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
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfoImpl
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Needed because typeOf<NavigationResponse>().javaType on the success path is an experimental
 * stdlib API.
 */
@OptIn(ExperimentalStdlibApi::class)
class NavigationRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : NavigationRemote {

    override suspend fun getNavigationTree(
        type: String?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): NavigationResponse = prevalidateToken(userToken) {
        try {
            val request = HttpRequestBuilder()
            request.url(ApiUtils.apiUrl("navigation", userToken))
            request.accept(ContentType.Application.Json)
            request.header("AnonGuid", anonymousToken.token)
            // Ktor's header() skips null values, so anonymous requests send no Authorization
            // header at all.
            request.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            // Likewise, a null type adds no query parameter.
            request.parameter("types[]", type)

            request.method = HttpMethod.Get

            // The response is only valid inside this block, so the body must be decoded here
            // before execute() releases it.
            HttpStatement(request, client).execute { response ->
                when {
                    response.status.isSuccess() -> {
                        val responseType = typeOf<NavigationResponse>()
                        // bodyNullable is given an explicit TypeInfo for NavigationResponse; a
                        // null body fails this cast, and that failure is then wrapped as
                        // IOException below.
                        response.call.bodyNullable(typeInfoImpl(responseType.javaType, NavigationResponse::class, responseType)
                        ) as NavigationResponse
                    }
                    else -> throw HttpException.fromStatus(response.status)
                }
            }
        } catch (e: IOException) {
            // I/O errors pass through unchanged; anything else is wrapped below
            throw e
        } catch (e: CancellationException) {
            // Rethrown as is so coroutine cancellation keeps propagating instead of being reported
            // as an I/O failure.
            throw e
        } catch (e: Throwable) {
            // HttpException is wrapped here too unless it is itself an IOException; "Unknown" is
            // used only when the cause has no message.
            throw IOException(e.message ?: "Unknown", e)
        }
    }

}
