/*
 * Decodes the HTTP reply to a wishlist-items request straight into WishListItems, and throws
 * HttpException for a non-2xx status.
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.WishListItems
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

internal suspend fun HttpResponse.getWishListItems(): WishListItems {

    if (!status.isSuccess()) {
        throw HttpException.fromStatus(status)
    }

    // The type argument is inferred from the return type, and no envelope is unwrapped.
    return call.body()
}
