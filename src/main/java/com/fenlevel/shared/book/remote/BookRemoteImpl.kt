/*
 * Gets book data from a remote HTTP API with Ktor: one book by ISBN, a paged search, autocomplete
 * suggestions, and a reservation posted for a book at a shop. Each method fills an
 * HttpRequestBuilder with a URL from ApiUtils.apiUrl, a JSON Accept header, the anonymous token
 * and an optional Authorization header. It then runs the request inside prevalidateToken and
 * HttpStatement.execute and decodes the JSON body into the model type. Inside the try, every
 * failure leaves as either an IOException or a CancellationException.
 */
package com.fenlevel.shared.book.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Books
import com.fenlevel.shared.book.model.ReserveBookRequest
import com.fenlevel.shared.book.model.ReserveBookResponse
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.book.model.SuggestionsResponse
import com.fenlevel.shared.book.model.addFiltersForBooks
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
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

/**
 * Uses the client passed in, or else builds one with IOClient.createClient() for each new
 * instance.
 */
class BookRemoteImpl(
    private val client: HttpClient = IOClient.createClient()
) : BookRemote {

    override suspend fun getBook(
        isbn: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Book = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("book/$isbn", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            // Ktor's header() adds nothing for a null value, so anonymous calls send no
            // Authorization header.
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            builder.method = HttpMethod.Get
            // The body is decoded inside the execute block because the response is only readable
            // while that block runs.
            val response = HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess())
                    throw HttpException.fromStatus(response.status)
                response.body<Book>()
            }
            response
        } catch (exception: IOException) {
            // IOExceptions are rethrown as they are, so they are not wrapped a second time by the
            // catch-all below.
            throw exception
        } catch (throwable: CancellationException) {
            // Cancellation must reach the coroutine machinery as it is. Without this catch, the
            // Throwable catch would turn cancellation into an IOException.
            throw throwable
        } catch (throwable: Throwable) {
            // Other failures, such as JSON decoding errors, become IOException, with "Unknown"
            // used when the cause has no message.
            throw IOException(throwable.message ?: "Unknown", throwable)
        }
    }

    override suspend fun getBooks(
        parameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        page: Int,
        pageSize: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Books = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("search", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            // Adds the filters from parameters first, then the shopId, sort and paging values
            // below.
            builder.addFiltersForBooks(parameters)
            val shopId = parameters.shopId
            // An explicit parameters.shopId wins over availabilityShopId. For example, 5 and 9
            // send shopId=5, while null and 9 send shopId=9. When both are null, no shopId is
            // sent, because parameter() skips null values.
            if (shopId != null) {
                builder.parameter("shopId", shopId)
            } else {
                builder.parameter("shopId", availabilityShopId)
            }
            // A null sort leaves out the sort parameter, so the server's default order applies.
            builder.parameter("sort", sort?.apiString())
            // page and pageSize are sent exactly as given, with no range check here.
            builder.parameter("page", page)
            builder.parameter("pageSize", pageSize)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess())
                    throw HttpException.fromStatus(response.status)
                response.body<Books>()
            }
            response
        } catch (exception: IOException) {
            throw exception
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            throw IOException(throwable.message ?: "Unknown", throwable)
        }
    }

    override suspend fun getSuggestions(
        text: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): SuggestionsResponse = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("autocomplete", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            builder.header(HttpHeaders.Authorization, userToken?.asHeaderString())
            // The search text goes out as the "term" query parameter unchanged; an empty string is
            // still sent.
            builder.parameter("term", text)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess())
                    throw HttpException.fromStatus(response.status)
                response.body<SuggestionsResponse>()
            }
            response
        } catch (exception: IOException) {
            throw exception
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            throw IOException(throwable.message ?: "Unknown", throwable)
        }
    }

    override suspend fun reserveBook(
        isbn: String,
        shopId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ReserveBookResponse = prevalidateToken(userToken) {
        try {
            val builder = HttpRequestBuilder()
            builder.url(ApiUtils.apiUrl("shop/click_and_collect", userToken))
            builder.accept(ContentType.Application.Json)
            builder.header("AnonGuid", anonymousToken.token)
            // Reserving needs a user token. A null token throws NullPointerException here, which
            // the catch-all wraps into an IOException.
            builder.header(HttpHeaders.Authorization, userToken!!.asHeaderString())
            // The request is declared as JSON before ReserveBookRequest(isbn, shopId) is set as
            // the body.
            builder.contentType(ContentType.Application.Json)
            builder.setBody(ReserveBookRequest(isbn, shopId))
            // POST is the only method in this class that sends a request body.
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute { response ->
                if (!response.status.isSuccess())
                    throw HttpException.fromStatus(response.status)
                response.body<ReserveBookResponse>()
            }
            response
        } catch (exception: IOException) {
            throw exception
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            throw IOException(throwable.message ?: "Unknown", throwable)
        }
    }

}
