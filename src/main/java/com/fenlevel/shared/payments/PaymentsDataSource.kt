/*
 * Declares suspending checkout, address, payment method, gift card, promo code and paid
 * reservation calls with no token parameters; PaymentsRemote's matching methods take the tokens.
 * Many calls return a CheckoutSession, so each change to the session hands back its new state.
 * Every call except getCountries, getProvinces and getPaymentConfig carries @Throws(IOException),
 * which Java callers see as a checked exception and Kotlin callers need not catch.
 */
package com.fenlevel.shared.payments

import com.fenlevel.shared.payments.model.ClientToken
import com.fenlevel.shared.payments.model.PaymentConfig
import com.fenlevel.shared.payments.model.address.AddAddressResponse
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.address.AddressesResponse
import com.fenlevel.shared.payments.model.address.CountriesResponse
import com.fenlevel.shared.payments.model.address.ProvincesResponse
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.GiftCard
import com.fenlevel.shared.payments.model.checkout.GiftCardValue
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseResponse
import com.fenlevel.shared.payments.model.clickcollect.PaidReservationRequest
import com.fenlevel.shared.payments.model.clickcollect.ReservationResponse

import java.io.IOException

interface PaymentsDataSource {
    /**
     * The three ids are nullable, so any of them may be null. isStoreCollection must always be
     * given.
     */
    @Throws(IOException::class)
    suspend fun newCheckoutSession(
        isStoreCollection: Boolean,
        selectedCollectionStoreId: Int?,
        selectedDeliveryAddressId: Int?,
        selectedDeliveryOptionCategoryId: Int?
    ): CheckoutSession

    suspend fun getCountries(): CountriesResponse

    /**
     * countryCode picks the country whose provinces come back; the signature does not fix its
     * format.
     */
    suspend fun getProvinces(countryCode: String): ProvincesResponse

    /**
     * Returns an AddAddressResponse rather than a CheckoutSession, so this call does not hand back
     * session state.
     */
    @Throws(IOException::class)
    suspend fun addAddress(newAddress: Address): AddAddressResponse

    @Throws(IOException::class)
    suspend fun getAddresses(): AddressesResponse

    /**
     * The request is non-null here, while PaymentsRemote.authorizePurchase accepts null.
     */
    @Throws(IOException::class)
    suspend fun authorizePurchase(authorizePurchaseRequest: AuthorizePurchaseRequest): AuthorizePurchaseResponse

    /**
     * Returns nothing, so success is known only because no exception is thrown.
     */
    @Throws(IOException::class)
    suspend fun setDefaultAddress(defaultDeliveryAddressId: Int)

    @Throws(IOException::class)
    suspend fun getClientToken(): ClientToken

    /**
     * Takes a nonce string and a full billing Address, and returns the updated CheckoutSession.
     */
    @Throws(IOException::class)
    suspend fun addPaymentMethod(newBraintreePaymentMethodNonce: String, newBillingAddress: Address): CheckoutSession

    /**
     * Like setDefaultAddress, it returns nothing, and a failure shows only as an exception.
     */
    @Throws(IOException::class)
    suspend fun setDefaultDeliveryOption(defaultDeliveryOptionCategoryId: Int)

    suspend fun getPaymentConfig(): PaymentConfig

    /**
     * Takes a list of GiftCardValue, while addGiftCard takes a single GiftCard.
     */
    @Throws(IOException::class)
    suspend fun setGiftCardsApplied(giftCardValues: List<GiftCardValue>): CheckoutSession

    /**
     * plusCreditAppliedValue is passed as a String, not as a boolean or a number.
     */
    @Throws(IOException::class)
    suspend fun setPlusCreditApplied(plusCreditAppliedValue: String): CheckoutSession

    /**
     * The request is non-null here; PaymentsRemote.prevalidatePurchase takes a nullable one.
     */
    @Throws(IOException::class)
    suspend fun prevalidatePurchase(request: PrevalidatePurchaseRequest): PrevalidatePurchaseResponse

    @Throws(IOException::class)
    suspend fun reserveBookWithPayment(paidReservationRequest: PaidReservationRequest): ReservationResponse

    /**
     * applyPromocode and unapplyPromocode take the same String code and both return the new
     * CheckoutSession.
     */
    @Throws(IOException::class)
    suspend fun applyPromocode(code: String): CheckoutSession

    @Throws(IOException::class)
    suspend fun unapplyPromocode(code: String): CheckoutSession

    @Throws(IOException::class)
    suspend fun addGiftCard(giftCard: GiftCard): CheckoutSession
}
