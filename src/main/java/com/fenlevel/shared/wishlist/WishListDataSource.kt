/*
 * Declares the suspending wish list operations: paged item lookup, fetching all lists and page
 * components, adding or removing an isbn on a given or default list, and creating, deleting,
 * defaulting, emptying or renaming a list. Item lookup and add or remove calls return nullable
 * results, while list changes return a non-null WishList.
 */
package com.fenlevel.shared.wishlist

import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.wishlist.model.AddToWishListResponse
import com.fenlevel.shared.wishlist.model.CreateWishListResponse
import com.fenlevel.shared.wishlist.model.RemoveFromWishListResponse
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListItems

interface WishListDataSource {
	/**
	 * Only filterBy and sortBy have null defaults, so callers must still pass page and pageSize.
	 */
	suspend fun getWishListItems(
		wishListId: Int,
		searchParameters: SearchParameters,
		filterBy: Int? = null,
		sortBy: Sort? = null,
		page: Int,
		pageSize: Int
	): WishListItems?

	suspend fun getWishLists(): List<WishList>
	suspend fun getWishlistPageComponents(): Components
	suspend fun removeFromWishList(isbn: String, wishListId: Int): RemoveFromWishListResponse?
	suspend fun removeFromDefaultWishList(isbn: String): RemoveFromWishListResponse?
	suspend fun addToWishList(isbn: String, wishListId: Int): AddToWishListResponse?
	suspend fun addToDefaultWishList(isbn: String): AddToWishListResponse?
	suspend fun createWishList(title: String): CreateWishListResponse
	/**
	 * Returns nothing, unlike the other list changes, which hand back the updated WishList.
	 */
	suspend fun deleteWishList(wishListId: Int): Unit
	suspend fun makeWishListDefault(wishListId: Int): WishList
	suspend fun emptyWishList(wishListId: Int): WishList
	suspend fun renameWishList(wishListId: Int, title: String): WishList
}
