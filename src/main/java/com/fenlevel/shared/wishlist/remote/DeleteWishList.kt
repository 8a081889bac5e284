/*
 * Checks the HTTP reply to a delete-wishlist request: a non-2xx status throws HttpException, and
 * on success the body is never read.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.deleteWishList() {

    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }
}
