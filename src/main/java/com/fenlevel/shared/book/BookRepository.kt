/*
 * Serves book data from a BookRemote and attaches the current anonymous and user tokens from
 * AuthenticationDataSource to each request. The suspend methods forward to the remote inside
 * onMainThread. getBookCaching runs in this scope's own coroutine, answers from an in-memory cache
 * keyed per ISBN, and then refreshes that entry with a new getBook call. Tokens are read again on
 * every call.
 */
package com.fenlevel.shared.book

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Books
import com.fenlevel.shared.book.model.ReserveBookResponse
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.book.model.SuggestionsResponse
import com.fenlevel.shared.book.remote.BookRemote
import com.fenlevel.shared.book.remote.BookRemoteImpl
import com.fenlevel.shared.util.CacheItem
import com.fenlevel.shared.util.CachingRepository
import com.fenlevel.shared.util.IOResult
import com.fenlevel.shared.util.SkipStrategy
import com.fenlevel.shared.util.TaskListener
import com.fenlevel.shared.util.TimeStrategy
import com.fenlevel.shared.util.onMainThread
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The caller supplies coroutineContext, and the launch in getBookCaching runs on it; remote
 * defaults to BookRemoteImpl.
 */
class BookRepository(
        override val coroutineContext: CoroutineContext,
        private val authenticationDataSource: AuthenticationDataSource,
        private val remote: BookRemote = BookRemoteImpl()
) : CachingRepository(), BookDataSource, CoroutineScope {

    override suspend fun getBook(isbn: String): Book = onMainThread {
        remote.getBook(
                isbn,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
        )
    }

    /**
     * This can invoke callback twice: first with a valid cached Book, then with the fetched Book
     * if it is not equal to the cached one. If the fetch fails after a cached hit, the caller gets
     * a Success followed by a Failure.
     */
    override fun getBookCaching(isbn: String, skipCache: Boolean, callback: TaskListener) {
        launch {
            val memoryCacheKey = "BookRepository:Book:$isbn"
            try {
                // skipCache selects SkipStrategy, otherwise TimeStrategy, and the cached item's
                // isValid judges the item against that strategy.
                val cacheStrategy = when (skipCache) {
                    true -> SkipStrategy()
                    else -> TimeStrategy()
                }
                val cachedItem = memoryCache[memoryCacheKey]
                if (cachedItem == null) {
                    val book = getBook(isbn)
                    memoryCache[memoryCacheKey] = CacheItem(book)
                    callback(IOResult.Success(book))
                } else {
                    val sendCache = cachedItem.isValid(cacheStrategy) && cachedItem.value is Book
                    if (sendCache) callback(IOResult.Success(cachedItem.value as Book))
                    val book = getBook(isbn)
                    memoryCache.remove(cachedItem)
                    memoryCache[memoryCacheKey] = CacheItem(book)
                    // For example, a valid cached book equal to the fetched one gives one
                    // callback, while a stale or different cached book leads to the fresh book
                    // being sent.
                    if (!sendCache || cachedItem.value != book) callback(IOResult.Success(book))
                }
            } catch (exception: Exception) {
                // The callback calls sit inside this try as well, so an exception thrown by the
                // callback itself is reported back through it as a Failure.
                callback(IOResult.Failure(exception))
            }
        }
    }

    override suspend fun getBooks(
            parameters: SearchParameters,
            availabilityShopId: Int?,
            sort: Sort?,
            page: Int,
            pageSize: Int
    ): Books = onMainThread {
        remote.getBooks(
                parameters,
                availabilityShopId,
                sort,
                page,
                pageSize,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun getSuggestions(text: String): SuggestionsResponse = onMainThread {
        remote.getSuggestions(
                text,
                authenticationDataSource.getCurrentAnonymousToken(),
                authenticationDataSource.getCurrentUserToken()
        )
    }

    override suspend fun reserveBook(isbn: String, shopId: Int): ReserveBookResponse = onMainThread {
        // Without a user token this throws IOException before the remote is called; when a user
        // token exists, the anonymous token is still passed with it.
        val userToken = authenticationDataSource.getCurrentUserToken() ?: throw IOException("No UserToken available for authentication")
        remote.reserveBook(
            isbn,
            shopId,
            authenticationDataSource.getCurrentAnonymousToken(),
            userToken
        )
    }
}
