/*
 * Decodes the HTTP reply to a create-wishlist request into CreateWishListResponse after a 2xx
 * status check; any other status throws HttpException.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.CreateWishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.createWishList(): CreateWishListResponse {

    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }

    // The decoded body is returned as it is, with no field checks.
    return call.body<CreateWishListResponse>()
}
