/*
 * Implements the wish-list data source by forwarding each suspend call to a WishListRemote, adding
 * the anonymous and user tokens read from the authentication data source at the moment of the
 * call. Every method runs its remote call inside onMainThread. The repository keeps no cached
 * lists, so every call reaches the remote. Removing a book from the default list takes two remote
 * calls: one to look up the default list's id, then the ordinary removal by that id.
 */
package com.fenlevel.shared.wishlist

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.onMainThread
import com.fenlevel.shared.wishlist.model.AddToWishListResponse
import com.fenlevel.shared.wishlist.model.CreateWishListResponse
import com.fenlevel.shared.wishlist.model.RemoveFromWishListResponse
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListItems
import com.fenlevel.shared.wishlist.remote.WishListRemote
import com.fenlevel.shared.wishlist.remote.WishListRemoteImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The caller's coroutine context becomes this scope's context. The remote defaults to
 * WishListRemoteImpl, so a different WishListRemote can be passed instead.
 */
class WishListRepository internal constructor(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: WishListRemote = WishListRemoteImpl()
) : WishListDataSource, CoroutineScope  {

    /**
     * Differs from addToWishList only in passing a null listId. Which list receives the book in
     * that case is decided by the remote.
     */
    override suspend fun addToDefaultWishList(isbn: String): AddToWishListResponse =
        onMainThread {
            // Both tokens are read fresh on each call. If a login or logout happens between two
            // calls, the next request carries the new tokens.
            remote.addToWishList(
                isbn,
                listId = null,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun addToWishList(isbn: String, listId: Int): AddToWishListResponse =
        onMainThread {
            remote.addToWishList(
                isbn,
                listId,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun createWishList(title: String): CreateWishListResponse =
        onMainThread {
            remote.createWishList(
                title,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    /**
     * No return type is declared here. It is inferred from whatever remote.deleteWishList returns
     * through onMainThread.
     */
    override suspend fun deleteWishList(listId: Int) =
        onMainThread {
            remote.deleteWishList(
                listId,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun emptyWishList(listId: Int): WishList =
        onMainThread {
            remote.emptyWishList(
                listId,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    /**
     * Every argument reaches the remote unchanged. A null availabilityShopId or sort is passed on
     * as null, and page and pageSize are not range-checked here.
     */
    override suspend fun getWishListItems(
        listId: Int,
        searchParameters: SearchParameters,
        availabilityShopId: Int?,
        sort: Sort?,
        page: Int,
        pageSize: Int
    ): WishListItems =
        onMainThread {
            remote.getWishListItems(
                listId,
                searchParameters,
                availabilityShopId,
                sort,
                page,
                pageSize,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun getWishLists(): List<WishList> =
        onMainThread {
            remote.getWishLists(
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun getWishlistPageComponents(): Components = onMainThread {
        remote.getWishlistPageComponents(
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

    override suspend fun makeWishListDefault(listId: Int): WishList =
        onMainThread {
            remote.makeWishListDefault(
                listId,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    override suspend fun removeFromDefaultWishList(isbn: String): RemoveFromWishListResponse =
        onMainThread {
            // The default list is fetched again on every removal rather than remembered. A change
            // of default made elsewhere is therefore picked up on the next call.
            val list = remote.getDefaultWishList(
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
            // Calls this class's own removeFromWishList, so the removal runs in a second
            // onMainThread nested inside this one. The tokens are read again there, after the
            // lookup.
            removeFromWishList(isbn, list.wishListId)
        }

    override suspend fun removeFromWishList(isbn: String, listId: Int): RemoveFromWishListResponse =
        onMainThread {
            remote.removeFromWishList(
                isbn,
                listId,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }

    /**
     * Renaming goes through the remote's general updateWishList, with only the new title supplied.
     */
    override suspend fun renameWishList(listId: Int, newTitle: String): WishList =
        onMainThread {
            remote.updateWishList(
                listId,
                newTitle,
                authenticationDataSource.currentAnonymousToken,
                authenticationDataSource.currentUserToken
            )
        }


}
