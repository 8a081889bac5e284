/*
 * Calls three review endpoints over HTTP through a Ktor HttpClient: reading the current user's
 * review permissions, fetching one page of a book's reviews, and posting a review. Each call runs
 * inside prevalidateToken with its user token, builds a request whose URL comes from
 * ApiUtils.apiUrl, and executes it. A non-success status is thrown as an HttpException. Every
 * other failure reaches callers as an IOException, except coroutine cancellation, which passes
 * through unchanged.
 */
package com.fenlevel.shared.review.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.review.model.PostReviewRequest
import com.fenlevel.shared.review.model.ReviewPermissions
import com.fenlevel.shared.review.model.ReviewResponse
import com.fenlevel.shared.review.model.ReviewSort
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

@Suppress("BlockingMethodInNonBlockingContext")
internal class ReviewRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
): ReviewRemote {
    override suspend fun getReviewPermissions(token: UserToken?): ReviewPermissions =
        prevalidateToken(token) {
            // Any failure other than an IOException is reported as an IOException
            try {
                val request = HttpRequestBuilder().apply {
                    url(ApiUtils.apiUrl("review/permissions", token))
                    accept(ContentType.Application.Json)
                    // Ktor's header skips null values, so a null token sends no Authorization
                    // header instead of an empty one.
                    header(HttpHeaders.Authorization, token?.asHeaderString())
                    method = HttpMethod.Get
                }
                // The response is only valid inside the execute block, so the status check and
                // body decoding must both happen there; the block's value becomes the function's
                // result.
                HttpStatement(request, client).execute { response ->
                    if (!response.status.isSuccess()) {
                        // If fromStatus yields an IOException it reaches the caller unchanged;
                        // otherwise the Throwable catch below wraps it.
                        throw HttpException.fromStatus(response.status)
                    }
                    response.body<ReviewPermissions>()
                }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                // Rethrowing cancellation keeps coroutine cancellation working instead of turning
                // it into an IOException.
                throw e
            } catch (e: Throwable) {
                // A cause with no message gets the text "Unknown"; the original exception is kept
                // as the cause.
                throw IOException(e.message ?: "Unknown", e)
            }
        }

    override suspend fun getReviews(
        isbn: String,
        pageNumber: Int,
        reviewSort: ReviewSort?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ReviewResponse =
        prevalidateToken(userToken) {
            try {
                // A null sort adds nothing, so page 2 with no sort requests
                // "book/{isbn}/reviews?page=2". A given sort is joined with "&sort=" because
                // "?page=" already starts the query.
                val sort = reviewSort?.run { "&sort=${reviewSort.apiString()}" } ?: ""

                val request = HttpRequestBuilder().apply {
                    url(ApiUtils.apiUrl("book/$isbn/reviews?page=$pageNumber$sort", userToken))
                    accept(ContentType.Application.Json)
                    // The anonymous token is sent on every call, even when a user token is also
                    // given.
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken?.asHeaderString())
                    method = HttpMethod.Get
                }
                HttpStatement(request, client).execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
                    response.body<ReviewResponse>()
                }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e)
            }
        }

    /**
     * Unlike the two getters, this returns nothing; success means only that the server answered
     * with a success status.
     */
    override suspend fun postReview(request: PostReviewRequest?, token: UserToken?) {
        prevalidateToken(token) {
            try {
                val builder = HttpRequestBuilder().apply {
                    url(ApiUtils.apiUrl("review", token))
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, token?.asHeaderString())
                    // The body is declared as JSON, matching the Accept header.
                    contentType(ContentType.Application.Json)
                    setBody(request)
                    method = HttpMethod.Post
                }
                // The response body is never read; only the status decides whether the call
                // throws.
                HttpStatement(builder, client).execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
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
}
