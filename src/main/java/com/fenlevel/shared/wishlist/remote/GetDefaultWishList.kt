/*
 * Unwraps the default wishlist from a WishListResponse envelope and returns its data field after a
 * 2xx status check.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getDefaultWishList(): WishList {

    // The body is decoded only for 2xx replies; any other status throws HttpException.
    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }

    return call.body<WishListResponse>().data
}
