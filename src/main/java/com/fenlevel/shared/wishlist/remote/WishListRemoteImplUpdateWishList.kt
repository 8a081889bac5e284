/*
 * Unwraps the wish list returned by an update request, using the same WishListResponse envelope
 * and error path as the make-default parser.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.updateWishListRequest(): WishList {
    return if (status.isSuccess()) {
        val wishListResponse = body<WishListResponse>()
        wishListResponse.data
    } else {
        // A non-2xx status throws here without decoding the body.
        throw HttpException.fromStatus(status)
    }
}
