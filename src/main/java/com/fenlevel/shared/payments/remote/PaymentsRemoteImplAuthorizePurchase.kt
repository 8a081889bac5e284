package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseFailure
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationSummary
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

/**
 * Any 2xx decodes an OrderConfirmationSummary, while the 422 and 402 statuses decode
 * AuthorizePurchaseFailure, so callers must handle both outcomes; anything else throws
 * HttpException.
 */
internal suspend inline fun HttpResponse.authorizePurchase(): AuthorizePurchaseResponse {
    return when {
        status.isSuccess() -> AuthorizePurchaseResponse.Success(body<OrderConfirmationSummary>())
        // These error statuses carry a failure body instead of being thrown
        (status == HttpStatusCode.UnprocessableEntity) || (status == HttpStatusCode.PaymentRequired) -> AuthorizePurchaseResponse.Failure(body<AuthorizePurchaseFailure>())
        else -> throw HttpException.fromStatus(status)
    }

}
