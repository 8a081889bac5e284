/*
 * Public extension that deserializes a PrevalidatePurchaseResponse on 2xx status, otherwise throws
 * an HttpException carrying that status.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseResponse
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

suspend fun HttpResponse.prevalidatePurchase(): PrevalidatePurchaseResponse {
    if (status.isSuccess()) {
        return body()
    } else {
        // Non-2xx statuses never reach body(), so the error body is not read here.
        throw HttpException.fromStatus(status)
    }
}
