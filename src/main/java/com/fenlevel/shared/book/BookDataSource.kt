/*
 * Declares the book operations: suspend lookups by ISBN, paged search, text suggestions and shop
 * reservation, plus a callback-based getBookCaching that reports its outcome through a
 * TaskListener.
 */
package com.fenlevel.shared.book

import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Books
import com.fenlevel.shared.book.model.ReserveBookResponse
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.book.model.SuggestionsResponse
import com.fenlevel.shared.util.TaskListener

interface BookDataSource {
    suspend fun getBook(
            isbn: String
    ): Book

    /**
     * skipCache defaults to false, and the result arrives through callback rather than as a return
     * value.
     */
    fun getBookCaching(
            isbn: String,
            skipCache: Boolean = false,
            callback: TaskListener
    )

    suspend fun getBooks(
            parameters: SearchParameters,
            availabilityShopId: Int? = null,
            sort: Sort? = null,
            page: Int,
            pageSize: Int
    ): Books

    suspend fun getSuggestions(text: String): SuggestionsResponse

    suspend fun reserveBook(
        isbn: String,
        shopId: Int
    ): ReserveBookResponse
}
