/*
 * Declares the suspending remote calls for books: a paged search, a single book lookup,
 * suggestions and a reservation, the last three keyed by barcode. Every call takes an anonymous
 * token and a nullable user token, so it can be made with or without a user token.
 */
package com.fenlevel.shared.book.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Books
import com.fenlevel.shared.book.model.ReserveBookResponse
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.book.model.SuggestionsResponse

interface BookRemote {
    /**
     * Page and pageSize come after defaulted parameters, so callers that skip availabilityShopId
     * or sort must pass them by name.
     */
    suspend fun getBooks(
        parameters: SearchParameters,
        availabilityShopId: Int? = null,
        sort: Sort? = null,
        page: Int,
        pageSize: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?): Books

    suspend fun getBook(
        barcode: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?): Book

    suspend fun getSuggestions(
        barcode: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?): SuggestionsResponse

    /**
     * A reservation needs a delivery address id besides the barcode, and it returns a
     * ReserveBookResponse rather than a Book.
     */
    suspend fun reserveBook(
        barcode: String,
        deliveryAddressId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?): ReserveBookResponse
}
