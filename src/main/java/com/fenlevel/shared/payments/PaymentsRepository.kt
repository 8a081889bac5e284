/*
 * Routes checkout, address, gift card, promocode and paid reservation calls to a PaymentsRemote,
 * adding the current anonymous and user tokens taken from the authentication data source. Most
 * operations go through runOnlyForLoggedInUsers, which throws an IOException before any remote
 * call when no user token is stored. Countries, payment config and provinces skip that check and
 * pass the user token as read, even when it is null. Tokens are read again on every call, so a
 * login or logout takes effect on the next call. The coroutine context passed in makes the
 * repository a CoroutineScope, but none of these methods launch coroutines on it.
 */
package com.fenlevel.shared.payments

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.payments.model.ClientToken
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.address.AddressesResponse
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.GiftCard
import com.fenlevel.shared.payments.model.checkout.GiftCardValue
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseResponse
import com.fenlevel.shared.payments.model.clickcollect.PaidReservationRequest
import com.fenlevel.shared.payments.model.clickcollect.ReservationResponse
import com.fenlevel.shared.payments.remote.PaymentsRemote
import com.fenlevel.shared.payments.remote.PaymentsRemoteImpl

import kotlinx.coroutines.CoroutineScope

import java.io.IOException

import kotlin.coroutines.CoroutineContext

/**
 * The remote defaults to PaymentsRemoteImpl; any other PaymentsRemote can be passed in its place,
 * while the authentication data source must always be supplied.
 */
class PaymentsRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: PaymentsRemote = PaymentsRemoteImpl()
) : PaymentsDataSource, CoroutineScope {

    /**
     * No return type is declared here, so the result type is whatever remote.addAddress returns;
     * setDefaultAddress and setDefaultDeliveryOption work the same way.
     */
    override suspend fun addAddress(newAddress: Address) = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.addAddress(newAddress, anonymousToken, userToken)
    }

    override suspend fun addGiftCard(newGiftCard: GiftCard) = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.addGiftCard(newGiftCard, anonymousToken, userToken)
    }

    /**
     * The Braintree nonce and billing address go to the remote unchanged, and the updated
     * CheckoutSession is returned.
     */
    override suspend fun addPaymentMethod(newBraintreePaymentMethodNonce: String, newBillingAddress: Address): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.addPaymentMethod(newBraintreePaymentMethodNonce, newBillingAddress, anonymousToken, userToken)
    }

    override suspend fun applyPromocode(code: String): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.applyPromocode(code, anonymousToken, userToken)
    }

    override suspend fun authorizePurchase(authorizePurchaseRequest: AuthorizePurchaseRequest): AuthorizePurchaseResponse = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.authorizePurchase(authorizePurchaseRequest, anonymousToken, userToken)
    }

    override suspend fun getAddresses(): AddressesResponse = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.getAddresses(anonymousToken, userToken)
    }

    override suspend fun getClientToken(): ClientToken = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.getClientToken(anonymousToken, userToken)
    }

    /**
     * Works for logged-out users too: the user token is forwarded as read, so it may be null, and
     * the remote receives it in that state.
     */
    override suspend fun getCountries() = remote.getCountries(authenticationDataSource.getCurrentAnonymousToken(), authenticationDataSource.getCurrentUserToken())

    override suspend fun getPaymentConfig() = remote.getPaymentConfig(authenticationDataSource.getCurrentAnonymousToken(), authenticationDataSource.getCurrentUserToken())

    override suspend fun getProvinces(countryCode: String) = remote.getProvinces(countryCode, authenticationDataSource.getCurrentAnonymousToken(), authenticationDataSource.getCurrentUserToken())

    /**
     * The three nullable ids go to the remote unchanged and in the same order, with the two tokens
     * added at the end; this method does not check them against isStoreCollection.
     */
    override suspend fun newCheckoutSession(
        isStoreCollection: Boolean,
        selectedCollectionStoreId: Int?,
        selectedDeliveryAddressId: Int?,
        selectedDeliveryOptionCategoryId: Int?
    ): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.newCheckoutSession(isStoreCollection, selectedCollectionStoreId, selectedDeliveryAddressId, selectedDeliveryOptionCategoryId, anonymousToken, userToken)
    }

    override suspend fun prevalidatePurchase(prevalidatePurchaseRequest: PrevalidatePurchaseRequest): PrevalidatePurchaseResponse = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.prevalidatePurchase(prevalidatePurchaseRequest, anonymousToken, userToken)
    }

    override suspend fun reserveBookWithPayment(paidReservationRequest: PaidReservationRequest): ReservationResponse = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.reserveBookWithPayment(paidReservationRequest, anonymousToken, userToken)
    }

    override suspend fun setDefaultAddress(defaultDeliveryAddressId: Int) = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.setDefaultAddress(defaultDeliveryAddressId, anonymousToken, userToken)
    }

    override suspend fun setDefaultDeliveryOption(defaultDeliveryOptionCategoryId: Int) = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.setDefaultDeliveryOption(defaultDeliveryOptionCategoryId, anonymousToken, userToken)
    }

    /**
     * The whole list is sent in one call. Whether an empty list clears the applied gift cards
     * depends on the remote.
     */
    override suspend fun setGiftCardsApplied(giftCardValues: List<GiftCardValue>): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.setGiftCardsApplied(giftCardValues, anonymousToken, userToken)
    }

    override suspend fun setPlusCreditApplied(newPlusCreditToApply: String): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.setPlusCreditApplied(newPlusCreditToApply, anonymousToken, userToken)
    }

    override suspend fun unapplyPromocode(code: String): CheckoutSession = runOnlyForLoggedInUsers { anonymousToken, userToken ->
        remote.unapplyPromocode(code, anonymousToken, userToken)
    }

    @Throws(IOException::class)
    private suspend fun <T> runOnlyForLoggedInUsers(block: suspend (AnonymousToken, UserToken) -> T): T {
        // The elvis operator throws before block runs, so a missing user token means no remote
        // request is made. For example, getAddresses called while logged out fails with the
        // message below and never reaches remote.getAddresses.
        val userToken = authenticationDataSource.getCurrentUserToken()
            ?: throw IOException(LOGGED_IN_USERS_ONLY_ERROR_MESSAGE)
        // The anonymous token is read after the user token; with none stored this throws
        // IOException.
        return block(authenticationDataSource.getCurrentAnonymousToken(), userToken)
    }

    companion object {
        /**
         * This is the only message this class uses when it rejects a call because no user is
         * logged in.
         */
        private const val LOGGED_IN_USERS_ONLY_ERROR_MESSAGE = "No UserToken available for authentication"
    }
}
