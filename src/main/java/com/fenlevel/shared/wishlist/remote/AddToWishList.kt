/*
 * Converts the HTTP reply to an add-to-wishlist request into its decoded AddToWishListResponse, or
 * throws.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.AddToWishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import java.io.IOException

internal suspend fun HttpResponse.addToWishList(): AddToWishListResponse {

    // A non-2xx status throws HttpException before the body is read.
    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }

    val response = call.body<AddToWishListResponse>()

    // A 2xx reply can still fail: any status text other than exactly "success" raises IOException.
    if (response.status != "success") {
        throw IOException("Unrecognised response status: ${response.status}")
    }

    return response
}
