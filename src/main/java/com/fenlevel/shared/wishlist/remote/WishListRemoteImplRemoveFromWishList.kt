/*
 * Checks a remove-from-wish-list response in two stages: the HTTP status must be 2xx, and then the
 * decoded body's own status field must equal "success".
 */
package com.fenlevel.shared.wishlist.remote

import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.wishlist.model.RemoveFromWishListResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import java.io.IOException

internal suspend fun HttpResponse.removeFromWishListRequest(): RemoveFromWishListResponse {
    return if (status.isSuccess()) {
        val response = body<RemoveFromWishListResponse>()
        // The match is exact and case-sensitive, so a 2xx reply reporting "Success" or any other
        // value becomes an IOException quoting it.
        if (response.status == "success")
            response
        else
            throw IOException("Unrecognised response status: ${response.status}")
    } else {
        throw HttpException.fromStatus(status)
    }
}
