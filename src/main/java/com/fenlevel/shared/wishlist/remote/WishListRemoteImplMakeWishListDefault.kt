/*
 * Extracts the wish list from the response to a make-default request by unwrapping the
 * WishListResponse envelope.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishList
import com.fenlevel.shared.wishlist.model.WishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Non-2xx statuses throw the status-based HttpException. On success, only the envelope's data
 * field is returned.
 */
internal suspend fun HttpResponse.makeWishListDefaultRequest(): WishList =
    if (status.isSuccess()) {
        body<WishListResponse>().data
    } else
        throw HttpException.fromStatus(status)
