package com.fenlevel.shared.payments.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.payments.model.ClientToken;
import com.fenlevel.shared.payments.model.PaymentConfig;
import com.fenlevel.shared.payments.model.address.AddAddressResponse;
import com.fenlevel.shared.payments.model.address.Address;
import com.fenlevel.shared.payments.model.address.AddressesResponse;
import com.fenlevel.shared.payments.model.address.CountriesResponse;
import com.fenlevel.shared.payments.model.address.ProvincesResponse;
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseRequest;
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse;
import com.fenlevel.shared.payments.model.checkout.CheckoutSession;
import com.fenlevel.shared.payments.model.checkout.GiftCard;
import com.fenlevel.shared.payments.model.checkout.GiftCardValue;
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseRequest;
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseResponse;
import com.fenlevel.shared.payments.model.clickcollect.PaidReservationRequest;
import com.fenlevel.shared.payments.model.clickcollect.ReservationResponse;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each call takes the anonymous and user tokens after its own arguments. None of them declares a
 * checked exception, so Java callers see no IOException in these signatures.
 */
public interface PaymentsRemote {
    /**
     * isbn13, bookId and storeId are boxed and may be null. isDigital is primitive and always set.
     */
    Object newCheckoutSession(boolean isDigital, Integer isbn13, Integer bookId, Integer storeId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    Object getCountries(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CountriesResponse> $completion);

    Object getProvinces(String countryCode, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ProvincesResponse> $completion);

    Object addAddress(Address address, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super AddAddressResponse> $completion);

    Object getAddresses(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super AddressesResponse> $completion);

    Object authorizePurchase(AuthorizePurchaseRequest authorizePurchaseRequest, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super AuthorizePurchaseResponse> $completion);

    /**
     * Sets the default address by id and returns Unit, so no updated list comes back.
     */
    Object setDefaultAddress(int id, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Unit> $completion);

    Object getClientToken(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ClientToken> $completion);

    /**
     * billingAddress matches the address argument of PaymentsDataSource.addPaymentMethod.
     */
    Object addPaymentMethod(String nonce, Address billingAddress, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    Object setDefaultDeliveryOption(int deliveryOptionId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Unit> $completion);

    Object getPaymentConfig(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super PaymentConfig> $completion);

    /**
     * Returns the CheckoutSession, like the other calls that change what is applied to the
     * checkout.
     */
    Object setGiftCardsApplied(List<GiftCardValue> giftCards, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    /**
     * The applied plus credit travels as a String.
     */
    Object setPlusCreditApplied(String plusCreditApplied, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    Object prevalidatePurchase(PrevalidatePurchaseRequest prevalidatePurchaseRequest, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super PrevalidatePurchaseResponse> $completion);

    Object reserveBookWithPayment(PaidReservationRequest paidReservationRequest, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ReservationResponse> $completion);

    /**
     * Apply and unapply take the same promocode string, and each returns the resulting
     * CheckoutSession.
     */
    Object applyPromocode(String promocode, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    Object unapplyPromocode(String promocode, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);

    Object addGiftCard(GiftCard giftCard, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super CheckoutSession> $completion);
}
