/*
 * Token-carrying counterparts of PaymentsDataSource's calls: each takes that interface's argument
 * types, followed by an AnonymousToken and then a UserToken. getCountries, getProvinces and
 * getPaymentConfig accept a null UserToken, and every other call requires one. authorizePurchase,
 * prevalidatePurchase and reserveBookWithPayment take nullable requests, unlike the non-null ones
 * in PaymentsDataSource. No call here declares @Throws.
 */
package com.fenlevel.shared.payments.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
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

/**
 * Some parameter names differ from PaymentsDataSource's, such as newGiftCard and
 * newPlusCreditToApply, but their types match.
 */
interface PaymentsRemote {
    /**
     * The three ids may be null. isStoreCollection is always set.
     */
    suspend fun newCheckoutSession(
        isStoreCollection: Boolean,
        selectedCollectionStoreId: Int?,
        selectedDeliveryAddressId: Int?,
        selectedDeliveryOptionCategoryId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken
    ): CheckoutSession

    /**
     * The UserToken may be null, so countries can be fetched with only the anonymous token.
     */
    suspend fun getCountries(anonymousToken: AnonymousToken, userToken: UserToken?): CountriesResponse

    /**
     * countryCode comes before the tokens, and the UserToken is optional, as it is for
     * getCountries.
     */
    suspend fun getProvinces(countryCode: String, anonymousToken: AnonymousToken, userToken: UserToken?): ProvincesResponse

    /**
     * Unlike the lookups above, adding an address needs a non-null UserToken.
     */
    suspend fun addAddress(newAddress: Address, anonymousToken: AnonymousToken, userToken: UserToken): AddAddressResponse

    suspend fun getAddresses(anonymousToken: AnonymousToken, userToken: UserToken): AddressesResponse

    /**
     * The request may be null here, even though PaymentsDataSource.authorizePurchase requires one.
     */
    suspend fun authorizePurchase(authorizePurchaseRequest: AuthorizePurchaseRequest?, anonymousToken: AnonymousToken, userToken: UserToken): AuthorizePurchaseResponse

    /**
     * Returns Unit, and so does setDefaultDeliveryOption.
     */
    suspend fun setDefaultAddress(defaultDeliveryAddressId: Int, anonymousToken: AnonymousToken, userToken: UserToken)

    /**
     * Needs a non-null UserToken, while the PaymentsDataSource counterpart takes no arguments at
     * all.
     */
    suspend fun getClientToken(anonymousToken: AnonymousToken, userToken: UserToken): ClientToken

    /**
     * newBillingAddress matches the address argument of PaymentsDataSource.addPaymentMethod.
     */
    suspend fun addPaymentMethod(newBraintreePaymentMethodNonce: String, newBillingAddress: Address, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession

    suspend fun setDefaultDeliveryOption(defaultDeliveryOptionCategoryId: Int, anonymousToken: AnonymousToken, userToken: UserToken)

    /**
     * The UserToken is optional, which makes this the third call, after getCountries and
     * getProvinces, usable without a signed-in user.
     */
    suspend fun getPaymentConfig(anonymousToken: AnonymousToken, userToken: UserToken?): PaymentConfig

    suspend fun setGiftCardsApplied(giftCardValues: List<GiftCardValue>, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession

    /**
     * newPlusCreditToApply keeps the String type of PaymentsDataSource's plusCreditAppliedValue.
     */
    suspend fun setPlusCreditApplied(newPlusCreditToApply: String, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession

    /**
     * The request is nullable, as it is for authorizePurchase and reserveBookWithPayment.
     */
    suspend fun prevalidatePurchase(prevalidatePurchaseRequest: PrevalidatePurchaseRequest?, anonymousToken: AnonymousToken, userToken: UserToken): PrevalidatePurchaseResponse

    suspend fun reserveBookWithPayment(paidReservationRequest: PaidReservationRequest?, anonymousToken: AnonymousToken, userToken: UserToken): ReservationResponse

    /**
     * applyPromocode and unapplyPromocode take the same code String and tokens, and each returns
     * the updated CheckoutSession.
     */
    suspend fun applyPromocode(code: String, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession

    suspend fun unapplyPromocode(code: String, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession

    suspend fun addGiftCard(newGiftCard: GiftCard, anonymousToken: AnonymousToken, userToken: UserToken): CheckoutSession
}
