/*
 * Serves a product listing page in pages: each page is fetched through a suspend function and
 * turned into books, optional search components and an empty marker. The two secondary
 * constructors build that fetch function from either a book search or a product list. On page 1
 * they also pass filters, price, list info and total count to a callback on the main thread. load
 * picks the page, fetches it, maps it, registers each book's wishlist ids with a shared cache and
 * computes the neighbouring keys.
 */
package com.fenlevel.feature.plp

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenlevel.common.wishlists.PlpWishlistLocalCache
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.model.Books
import com.fenlevel.shared.book.model.Filters
import com.fenlevel.shared.book.model.Price
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlpPagingSource(
    private val fetchBooks: suspend (page: Int, pageSize: Int) -> Books,
    private val featureFlagManager: FeatureFlagProvider
) : PagingSource<Int, PlpViewModel.BookOrComponentOrEmpty>() {

    constructor(
        bookDataSource: BookDataSource,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        onAdditionalInfo: (
            filters: Filters?, price: Price?, info: ProductList?, totalResults: Int
        ) -> Unit,
        featureFlagManager: FeatureFlagProvider,
    ) : this(
        fetchBooks = { page, pageSize ->
            val result = bookDataSource.getBooks(
                searchParameters,
                availabilityShopId,
                sort,
                page,
                pageSize
            )

            if (page == 1) withContext(Dispatchers.Main) {
                // Runs only for page 1 and on the main dispatcher, so the callback fires once per
                // fresh load; info is null because a book search carries no list.
                onAdditionalInfo(
                    result.filters,
                    result.price,
                    null,
                    result.totalResults
                )
            }

            result
        },
        featureFlagManager = featureFlagManager
    )

    constructor(
        productListDataSource: ProductListDataSource,
        listId: Int,
        productListType: ProductListType,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        onAdditionalInfo: (
            filters: Filters?, price: Price?, info: ProductList?, totalResults: Int
        ) -> Unit,
        featureFlagManager: FeatureFlagProvider,
    ) : this(
        fetchBooks = { page, pageSize ->
            val result = productListDataSource.getProductListItems(
                listId,
                productListType,
                searchParameters,
                availabilityShopId,
                sort,
                page,
                pageSize
            )

            if (page == 1) withContext(Dispatchers.Main) {
                // Same page-1-only callback as the book constructor, but this one also passes the
                // product list's own info.
                onAdditionalInfo(
                    result.items.filters,
                    result.items.price,
                    result.info,
                    result.items.totalResults
                )
            }

            result.items
        },
        featureFlagManager = featureFlagManager
    )

    /**
     * Uses the page nearest the anchor and returns its prevKey plus one, so prevKey 3 gives 4; the
     * first page has no prevKey, so this returns null and load then starts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PlpViewModel.BookOrComponentOrEmpty>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { closestPage ->
                closestPage.prevKey?.let { it + 1 }
            }
        }

    private fun mapToBooksOrComponents(books: Books): List<PlpViewModel.BookOrComponentOrEmpty> {
        val booksOrComponents = arrayListOf<PlpViewModel.BookOrComponentOrEmpty>()

        // With the flag off, no components are added and a page holds only books.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.DISPLAY_SEARCH_COMPONENTS)) {
            // Only the first banner is kept, even when the response has several.
            books.components?.banners?.firstOrNull()?.let {
                booksOrComponents.add(PlpViewModel.BookOrComponentOrEmpty.PlpComponent(it))
            }

            books.components?.titleStrips?.firstOrNull()?.let {
                booksOrComponents.add(PlpViewModel.BookOrComponentOrEmpty.PlpComponent(it))
            }
        }

        // A page with no items becomes an empty list if there are no components; otherwise
        // PlpEmpty is added after the components, so the page still marks that nothing matched.
        if (books.items.isEmpty()) {
            if (booksOrComponents.isEmpty()) {
                return booksOrComponents
            }

            if (booksOrComponents.any { it is PlpViewModel.BookOrComponentOrEmpty.PlpComponent }) {
                booksOrComponents.add(PlpViewModel.BookOrComponentOrEmpty.PlpEmpty)
            }

            return booksOrComponents
        }

        books.items.forEach {
            booksOrComponents.add(PlpViewModel.BookOrComponentOrEmpty.PlpBook(it))
        }

        return booksOrComponents
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, PlpViewModel.BookOrComponentOrEmpty> =
        try {
            // A null key means the initial load or a refresh with no anchor, which starts at page
            // 1.
            val page = params.key ?: 1
            val books = fetchBooks(page, params.loadSize)
            val booksOrComponents = mapToBooksOrComponents(books)

            books.items.forEach {
                // Each book's isbn and wishlist ids go into the shared cache, so wishlist state is
                // known for every loaded book.
                PlpWishlistLocalCache.listenNewBook(it.isbn, it.wishListIds)
            }

            // nextKey is null once a page comes back empty or shorter than loadSize; otherwise it
            // moves ahead by loadSize / 10, so page 2 with loadSize 30 gives 5.
            LoadResult.Page(
                data = booksOrComponents,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (books.items.isEmpty() || books.items.size < params.loadSize)
                    null
                else
                    page + (params.loadSize / 10)
            )
        } catch (e: Exception) {
            // Any exception from the fetch or mapping is reported and returned as
            // LoadResult.Error, so Paging shows an error state rather than throwing.
            trackException(e)
            LoadResult.Error(e)
        }

}
