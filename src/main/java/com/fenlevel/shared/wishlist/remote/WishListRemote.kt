/*
 * Declares the suspending operations that create, rename, empty, make default and delete wish
 * lists, add and remove entries, and read lists, their items and the wish list page components.
 * Every method takes an AnonymousToken plus a nullable UserToken, so the type system lets each
 * call pass only the anonymous token.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.wishlist.model.AddToWishListResponse
import com.fenlevel.shared.wishlist.model.CreateWishListResponse
import com.fenlevel.shared.wishlist.model.RemoveFromWishListResponse
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListItems

public interface WishListRemote {
    public suspend fun createWishList(
        name: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): CreateWishListResponse

    public suspend fun updateWishList(
        wishListId: Int,
        name: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): WishList

    /**
     * Like updateWishList and makeWishListDefault, this returns a WishList, whereas deleteWishList
     * returns nothing.
     */
    public suspend fun emptyWishList(
        wishListId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): WishList

    public suspend fun makeWishListDefault(
        wishListId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): WishList

    /**
     * Returns Unit, so no deleted list or status object comes back to the caller.
     */
    public suspend fun deleteWishList(
        wishListId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    )

    /**
     * listId is nullable only here; every other per-list operation requires a concrete id.
     */
    public suspend fun addToWishList(
        isbn: String,
        listId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): AddToWishListResponse

    /**
     * Removal identifies the entry by a String productId, while addToWishList identifies it by an
     * isbn; here the target list id is required.
     */
    public suspend fun removeFromWishList(
        productId: String,
        wishListId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): RemoveFromWishListResponse

    /**
     * Needs no list id; it selects the default list, the one makeWishListDefault sets.
     */
    public suspend fun getDefaultWishList(
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): WishList

    /**
     * Because page, pageSize and the tokens follow the defaulted availabilityShopId and sort, a
     * call that leaves out availabilityShopId or sort must pass those later arguments by name.
     */
    public suspend fun getWishListItems(
        wishListId: Int,
        parameters: SearchParameters,
        availabilityShopId: Int? = null,
        sort: Sort? = null,
        page: Int,
        pageSize: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): WishListItems

    /**
     * Returns all lists as a List, which may be empty, with no paging parameters, unlike
     * getWishListItems.
     */
    public suspend fun getWishLists(
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): List<WishList>

    public suspend fun getWishlistPageComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Components

}
