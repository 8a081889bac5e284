/*
 * Fetches component lists for the home, search start, basket and numbered pages from the API as
 * JSON. Each public method runs inside prevalidateToken with the optional user token. It builds a
 * GET request that sends the anonymous token in the AnonGuid header and the user token in
 * Authorization, then executes it on the shared client. All four methods pass the response to
 * readComponents, which checks the status and decodes the body.
 */
package com.fenlevel.shared.page.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is needed because readComponents uses KType.javaType, which is an experimental
 * standard-library API.
 */
@OptIn(ExperimentalStdlibApi::class)
class PageRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : PageRemote {

    override suspend fun getHomeComponents(anonymousToken: AnonymousToken, userToken: UserToken?) =
        prevalidateToken(userToken) {
            // With execute and a block, the response is handled inside the block, so
            // readComponents finishes reading the body before the response is released.
            HttpStatement(HttpRequestBuilder().apply {
                url(ApiUtils.apiUrl("home", userToken))
                accept(ContentType.Application.Json)
                // The anonymous token is sent on every request, while the Authorization value
                // depends on whether userToken is null.
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                method = HttpMethod.Get
            }, client).execute { it.readComponents() }
        }

    override suspend fun getSearchStartComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        HttpStatement(HttpRequestBuilder().apply {
            url(ApiUtils.apiUrl("page/search", userToken))
            accept(ContentType.Application.Json)
            header("AnonGuid", anonymousToken.token)
            header(HttpHeaders.Authorization, userToken?.asHeaderString())
            method = HttpMethod.Get
        }, client).execute { it.readComponents() }
    }

    override suspend fun getComponents(
        pageId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ) = prevalidateToken(userToken) {
        HttpStatement(HttpRequestBuilder().apply {
            // The page id is placed in the path, so pageId 42 requests "page/42".
            url(ApiUtils.apiUrl("page/$pageId", userToken))
            accept(ContentType.Application.Json)
            header("AnonGuid", anonymousToken.token)
            header(HttpHeaders.Authorization, userToken?.asHeaderString())
            method = HttpMethod.Get
        }, client).execute { it.readComponents() }
    }

    override suspend fun getBasketComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        HttpStatement(HttpRequestBuilder().apply {
            url(ApiUtils.apiUrl("page/basket", userToken))
            accept(ContentType.Application.Json)
            header("AnonGuid", anonymousToken.token)
            header(HttpHeaders.Authorization, userToken?.asHeaderString())
            method = HttpMethod.Get
        }, client).execute { it.readComponents() }
    }

    // Fails on a non-success status, otherwise reads the body as Components.
    private suspend inline fun HttpResponse.readComponents(): Components {
        // The status is checked first, so an error body is never decoded as Components.
        if (!status.isSuccess()) throw HttpException.fromStatus(status)

        val type = typeOf<Components>()
        // Building TypeInfo from typeOf gives the content conversion the full Kotlin type, the
        // Java type and the class, so it can choose the right deserializer.
        return call.bodyNullable(typeInfoImpl(type.javaType, Components::class, type)) as Components
    }
}
