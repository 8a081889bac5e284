package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.payments.model.address.AddAddressFailure
import com.fenlevel.shared.payments.model.address.AddAddressResponse
import com.fenlevel.shared.payments.model.address.AddAddressSuccess
import com.fenlevel.shared.util.HttpException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

/**
 * Maps any 2xx status to Success and the 422 status to Failure, both decoded from
 * the body; every other status throws HttpException.
 */
internal suspend inline fun HttpResponse.addAddress(): AddAddressResponse {
    return when {
        status.isSuccess() -> AddAddressResponse.Success(body<AddAddressSuccess>())

        // This error status carries a failure body instead of being thrown
        status == HttpStatusCode.UnprocessableEntity -> AddAddressResponse.Failure(body<AddAddressFailure>())

        else -> throw HttpException.fromStatus(status)
    }
}
