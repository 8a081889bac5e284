/*
 * Reads the HTTP reply to an empty-wishlist request and returns the WishList held in the data
 * field of the decoded WishListResponse.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.emptyWishList(): WishList {

    // A non-2xx status throws HttpException before any decoding.
    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }

    return call.body<WishListResponse>().data
}
