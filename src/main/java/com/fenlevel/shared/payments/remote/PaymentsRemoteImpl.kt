/*
 * Sends the app's payment, checkout, address and reservation calls to the payments API over one
 * shared Ktor HttpClient. Each override follows the same path: run inside
 * prevalidateToken(userToken), build a GET or POST to a path resolved by ApiUtils.apiUrl, attach
 * the AnonGuid and Authorization headers, then hand the response to a same-named extension on the
 * response that produces the result. Inside that block every call uses the same try/catch, so
 * callers see either an IOException or a CancellationException. The private @Serializable classes
 * at the bottom wrap arguments into request bodies with snake_case field names; a few methods send
 * a caller's request object unwrapped.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.payments.model.ClientToken
import com.fenlevel.shared.payments.model.PaymentConfig
import com.fenlevel.shared.payments.model.address.AddAddressRequest
import com.fenlevel.shared.payments.model.address.AddAddressResponse
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.address.AddressesResponse
import com.fenlevel.shared.payments.model.address.CountriesResponse
import com.fenlevel.shared.payments.model.address.ProvincesResponse
import com.fenlevel.shared.payments.model.address.SetDefaultAddressRequest
import com.fenlevel.shared.payments.model.address.SetDefaultDeliveryOptionRequest
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.GiftCard
import com.fenlevel.shared.payments.model.checkout.GiftCardValue
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseResponse
import com.fenlevel.shared.payments.model.clickcollect.PaidReservationRequest
import com.fenlevel.shared.payments.model.clickcollect.ReservationResponse
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If no client is passed, IOClient.createClient() supplies one. Every method uses this single
 * instance, so a caller can pass its own HttpClient to change how all requests are sent.
 */
class PaymentsRemoteImpl(private val client: HttpClient = IOClient.createClient()) :
    PaymentsRemote {

    /**
     * POSTs the new address to the same "payments/addresses" path that getAddresses reads with
     * GET, so only the HTTP method tells the two apart. The address goes out wrapped in
     * AddAddressRequest.
     */
    override suspend fun addAddress(
        newAddress: Address,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): AddAddressResponse = prevalidateToken(userToken) {
        // The catch order matters. An IOException is rethrown first, unchanged. A
        // CancellationException is rethrown next, so coroutine cancellation keeps propagating
        // instead of becoming an IOException. Every other Throwable is wrapped by the last clause.
        // The other methods repeat this pattern.
        try {
            // With prepare and execute, the response is handed to the block and read there, and
            // the extension's return value becomes the method's result.
            client.preparePost(ApiUtils.apiUrl("payments/addresses", userToken)) {
                accept(ContentType.Application.Json)
                // AnonGuid is sent on every request, whether or not a signed-in user token is
                // present.
                header("AnonGuid", anonymousToken.token)
                // The header value comes from the token's own asHeaderString(), so this class
                // decides nothing about the token's format.
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                // The body is serialized as JSON, using the @SerialName keys declared on the
                // request classes below.
                setBody(AddAddressRequest(newAddress))
            }.execute { response -> response.addAddress() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // This wraps failures such as a decoding error inside the response extension. For
            // example, an exception with message "bad field" becomes IOException("bad field") with
            // the original as its cause. A null message becomes "Unknown".
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * POSTs one gift card to the account's gift card list, sent as {"new_gift_card": ...}. The
     * server's reply is decoded into an updated CheckoutSession rather than just the card.
     */
    override suspend fun addGiftCard(
        newGiftCard: GiftCard,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/accountgiftcards", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(AddGiftCardRequest(newGiftCard))
            }.execute { response -> response.addGiftCard() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Sends a Braintree payment method nonce together with its billing address in a single body.
     * The caller must already hold the nonce; this method only forwards the string. The result is
     * the updated CheckoutSession.
     */
    override suspend fun addPaymentMethod(
        newBraintreePaymentMethodNonce: String,
        newBillingAddress: Address,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/accountpaymentmethods", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(AddPaymentMethodRequest(newBraintreePaymentMethodNonce, newBillingAddress))
            }.execute { response -> response.addPaymentMethod() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Shares its URL and body type with unapplyPromocode. Here is_apply is true. For example, code
     * "SAVE10" sends {"code":"SAVE10","is_apply":true}.
     */
    override suspend fun applyPromocode(
        code: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/promocode", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(SetPromoCodeAppliedRequest(code, true))
            }.execute { response -> response.applyPromocode() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Unlike the methods that build a wrapper, this sends the caller's AuthorizePurchaseRequest
     * object itself as the body, so its own serial names decide the JSON.
     */
    override suspend fun authorizePurchase(
        authorizePurchaseRequest: AuthorizePurchaseRequest?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): AuthorizePurchaseResponse = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/authorize_purchase", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(authorizePurchaseRequest)
            }.execute { response -> response.authorizePurchase() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * A plain GET with no body, so no Content-Type is set. Only Accept and the two identity
     * headers go out.
     */
    override suspend fun getAddresses(
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): AddressesResponse = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("payments/addresses", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
            }.execute { response -> response.getAddresses() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * GETs payments/client_token. The ClientToken is produced by the response's getClientToken
     * extension.
     */
    override suspend fun getClientToken(
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): ClientToken = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("payments/client_token", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
            }.execute { response -> response.getClientToken() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * The user token is optional here, and the same nullable value goes to both prevalidateToken
     * and apiUrl. With a null token, userToken?.asHeaderString() is null, and Ktor's header() adds
     * nothing for a null value, so the request carries only AnonGuid.
     */
    override suspend fun getCountries(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): CountriesResponse = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("payments/address_countries", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response -> response.getCountries() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Like getCountries, this can run without a user token. The Authorization header is then left
     * off and only AnonGuid identifies the caller.
     */
    override suspend fun getPaymentConfig(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): PaymentConfig = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("payments/config", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response -> response.getPaymentConfig() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * countryCode is placed into the path as given. For example, "CA" gives
     * "payments/address_countries/CA/provinces", so the caller must pass the exact code the server
     * uses. The user token is optional, as in getCountries.
     */
    override suspend fun getProvinces(
        countryCode: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): ProvincesResponse = prevalidateToken(userToken) {
        try {
            client.prepareGet(ApiUtils.apiUrl("payments/address_countries/$countryCode/provinces", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
            }.execute { response -> response.getProvinces() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Opens a checkout session from the delivery choices. For example, isStoreCollection = true
     * with selectedCollectionStoreId = 12 and both delivery ids null sends is_store_collection
     * true, the store id 12, and the two delivery fields as null values, following the
     * serializer's null handling.
     */
    override suspend fun newCheckoutSession(
        isStoreCollection: Boolean,
        selectedCollectionStoreId: Int?,
        selectedDeliveryAddressId: Int?,
        selectedDeliveryOptionCategoryId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                // All four arguments are packed into NewCheckoutSessionRequest, which keeps them
                // in this order.
                setBody(
                    NewCheckoutSessionRequest(
                        isStoreCollection,
                        selectedCollectionStoreId,
                        selectedDeliveryAddressId,
                        selectedDeliveryOptionCategoryId
                    )
                )
            }.execute { response -> response.newCheckoutSession() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Like authorizePurchase, this sends the caller's request object unwrapped. It posts to the
     * prevalidate_purchase path and decodes a PrevalidatePurchaseResponse.
     */
    override suspend fun prevalidatePurchase(
        prevalidatePurchaseRequest: PrevalidatePurchaseRequest?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): PrevalidatePurchaseResponse = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/prevalidate_purchase", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(prevalidatePurchaseRequest)
            }.execute { response -> response.prevalidatePurchase() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Sends the caller's PaidReservationRequest unwrapped to payments/paid_reservation. The result
     * is a ReservationResponse decoded by the matching extension.
     */
    override suspend fun reserveBookWithPayment(
        paidReservationRequest: PaidReservationRequest?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): ReservationResponse = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/paid_reservation", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(paidReservationRequest)
            }.execute { response -> response.reserveBookWithPayment() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Returns Unit, so the body is a block rather than an expression. Whatever prevalidateToken
     * and response.setDefaultAddress() produce is discarded, and only thrown exceptions reach the
     * caller.
     */
    override suspend fun setDefaultAddress(
        defaultDeliveryAddressId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ) {
        // The token check and error wrapping are the same as in the other methods. Only the result
        // is dropped.
        prevalidateToken(userToken) {
            try {
                client.preparePost(ApiUtils.apiUrl("payments/addresses/default", userToken)) {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken.asHeaderString())
                    contentType(ContentType.Application.Json)
                    // The id goes out wrapped in SetDefaultAddressRequest, whose JSON shape comes
                    // from that class's own serial names.
                    setBody(SetDefaultAddressRequest(defaultDeliveryAddressId))
                }.execute { response -> response.setDefaultAddress() }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e)
            }
        }
    }

    /**
     * Same Unit-returning shape as setDefaultAddress, but it posts to the delivery_options/default
     * path with a category id.
     */
    override suspend fun setDefaultDeliveryOption(
        defaultDeliveryOptionCategoryId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ) {
        prevalidateToken(userToken) {
            try {
                client.preparePost(ApiUtils.apiUrl("payments/delivery_options/default", userToken)) {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", anonymousToken.token)
                    header(HttpHeaders.Authorization, userToken.asHeaderString())
                    contentType(ContentType.Application.Json)
                    // The category id is wrapped in SetDefaultDeliveryOptionRequest before
                    // sending.
                    setBody(SetDefaultDeliveryOptionRequest(defaultDeliveryOptionCategoryId))
                }.execute { response -> response.setDefaultDeliveryOption() }
            } catch (e: IOException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e.message ?: "Unknown", e)
            }
        }
    }

    /**
     * Sends the whole list of gift card values in one body. An empty list still sends
     * {"gift_card_values": []}, and the updated CheckoutSession comes back.
     */
    override suspend fun setGiftCardsApplied(
        giftCardValues: List<GiftCardValue>,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/giftcards", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(SetGiftCardsAppliedRequest(giftCardValues))
            }.execute { response -> response.setGiftCardsApplied() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * The credit amount is passed on as the caller's String, with no parsing or number checks
     * here. It is sent under new_plus_credit_to_apply.
     */
    override suspend fun setPlusCreditApplied(
        newPlusCreditToApply: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/pluscredit", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(SetPlusCreditAppliedRequest(newPlusCreditToApply))
            }.execute { response -> response.setPlusCreditApplied() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Mirrors applyPromocode on the same URL, with is_apply false. The same code value goes back
     * to the server so it can match the entry to remove.
     */
    override suspend fun unapplyPromocode(
        code: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession = prevalidateToken(userToken) {
        try {
            client.preparePost(ApiUtils.apiUrl("payments/checkout/promocode", userToken)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                contentType(ContentType.Application.Json)
                setBody(SetPromoCodeAppliedRequest(code, false))
            }.execute { response -> response.unapplyPromocode() }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Body for addGiftCard. It nests the GiftCard under the new_gift_card key.
     */
    @Serializable
    private data class AddGiftCardRequest(@SerialName("new_gift_card") val newGiftCard: GiftCard)

    /**
     * Body for addPaymentMethod. It pairs the nonce string with the billing Address object.
     */
    @Serializable
    private data class AddPaymentMethodRequest(
        @SerialName("new_braintree_payment_method_nonce") val newBraintreePaymentMethodNonce: String,
        @SerialName("new_billing_address") val newBillingAddress: Address,
    )

    /**
     * Shared by applyPromocode and unapplyPromocode. The isApply flag is the only thing that
     * separates applying from removing a code.
     */
    @Serializable
    private data class SetPromoCodeAppliedRequest(
        @SerialName("code") val code: String,
        @SerialName("is_apply") val isApply: Boolean,
    )

    /**
     * Body for newCheckoutSession. The three id fields are nullable Ints, so any of them can go
     * out empty while is_store_collection is always present.
     */
    @Serializable
    private data class NewCheckoutSessionRequest(
        @SerialName("is_store_collection") val isStoreCollection: Boolean,
        @SerialName("selected_collection_store_id") val selectedCollectionStoreId: Int?,
        @SerialName("selected_delivery_address_id") val selectedDeliveryAddressId: Int?,
        @SerialName("selected_delivery_option_category_id") val selectedDeliveryOptionCategoryId: Int?
    )

    /**
     * Body for setGiftCardsApplied. It wraps the list so the JSON top level is an object, not a
     * bare array.
     */
    @Serializable
    private data class SetGiftCardsAppliedRequest(@SerialName("gift_card_values") val giftCardValues: List<GiftCardValue>)

    /**
     * Body for setPlusCreditApplied. It carries the amount as a String, exactly as the caller gave
     * it.
     */
    @Serializable
    private data class SetPlusCreditAppliedRequest(@SerialName("new_plus_credit_to_apply") val newPlusCreditToApply: String)
}
