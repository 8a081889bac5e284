/*
 * Fetches category data over HTTP with Ktor: one method gets the top-level list and the other gets
 * the subcategories of one category id. Both build the same GET request, with a JSON Accept
 * header, the anonymous token and an optional Authorization header, run it inside
 * prevalidateToken, and decode the body into Categories. A non-success status throws
 * HttpException. Any throwable other than IOException or cancellation leaves as an IOException
 * that wraps the cause.
 */
package com.fenlevel.shared.categories.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.categories.model.Categories
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class CategoriesRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : CategoriesRemote {

    override suspend fun getCategories(anonymousToken: AnonymousToken, userToken: UserToken?): Categories {
        return prevalidateToken(userToken) {
            try {
                val builder = HttpRequestBuilder()
                builder.url(ApiUtils.apiUrl("categories", userToken))

                builder.accept(ContentType.Application.Json)
                builder.header("AnonGuid", anonymousToken.token)
                // Ktor's header helper skips null values, so an anonymous-only call sends no
                // Authorization header.
                builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())

                builder.method = HttpMethod.Get

                val request = HttpStatement(builder, client)

                // The response stays open only inside this block, so the body must be decoded here
                // and not after execute returns.
                request.execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
                    return@execute response.body<Categories>()
                }

            } catch (e: IOException) {
                throw e;
            } catch (e: CancellationException) {
                // Cancellation is rethrown as is, so coroutine cancellation still propagates
                // instead of turning into an IOException.
                throw e
            } catch (e: Throwable) {
                // A cause with a null message gets "Unknown" as its text, and the original
                // throwable is kept as the cause.
                throw IOException(e.message ?: "Unknown", e);
            }
        }
    }

    override suspend fun getSubCategories(categoryId: Int, anonymousToken: AnonymousToken, userToken: UserToken?): Categories {
        return prevalidateToken(userToken) {
            try {
                val builder = HttpRequestBuilder()
                // The id goes straight into the path, so category 7 requests "categories/7".
                builder.url(ApiUtils.apiUrl("categories/${categoryId}", userToken))

                builder.accept(ContentType.Application.Json)
                builder.header("AnonGuid", anonymousToken.token)
                builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())

                builder.method = HttpMethod.Get

                val request = HttpStatement(builder, client)

                request.execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
                    return@execute response.body<Categories>()
                }

            } catch (e: IOException) {
                throw e;
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e);
            }
        }
    }

}
