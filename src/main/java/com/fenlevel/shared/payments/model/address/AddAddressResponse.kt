package com.fenlevel.shared.payments.model.address

/**
 * Response from the addAddress operation.
 *
 * @property successful True when the operation was successful.
 */
sealed class AddAddressResponse(
    val successful: Boolean,
) {
    /**
     * Failed response from the addAddress operation.
     * @property addAddressFailure Failure response detail.
     */
    data class Failure(val addAddressFailure: AddAddressFailure): AddAddressResponse(false)

    /**
     * Successful response from the addAddress operation.
     * @property addAddressSuccess Success response detail.
     */
    data class Success(val addAddressSuccess: AddAddressSuccess): AddAddressResponse(true)
}
