/*
 * Returns the WishList entries from the data list of the decoded WishListsResponse after a 2xx
 * status check.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListsResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getWishLists(): List<WishList> {

    if (!status.isSuccess()) {
        // A non-2xx status throws HttpException, and the body is left unread.
        throw HttpException.fromStatus(status)
    }

    return call.body<WishListsResponse>().data
}
