package com.fenlevel.shared.payments;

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

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods declaring IOException let Java callers catch it. getCountries, getProvinces and
 * getPaymentConfig declare none, and PaymentsRemote declares none at all.
 */
public interface PaymentsDataSource {
    /**
     * isbn13, bookId and storeId are boxed Integers, so any of them may be null. isDigital is a
     * primitive and must always be given.
     */
    Object newCheckoutSession(boolean isDigital, Integer isbn13, Integer bookId, Integer storeId, Continuation<? super CheckoutSession> $completion) throws IOException;

    Object getCountries(Continuation<? super CountriesResponse> $completion);

    Object getProvinces(String countryCode, Continuation<? super ProvincesResponse> $completion);

    Object addAddress(Address address, Continuation<? super AddAddressResponse> $completion) throws IOException;

    Object getAddresses(Continuation<? super AddressesResponse> $completion) throws IOException;

    Object authorizePurchase(AuthorizePurchaseRequest authorizePurchaseRequest, Continuation<? super AuthorizePurchaseResponse> $completion) throws IOException;

    /**
     * Returns Unit, so the caller gets no updated address list back.
     */
    Object setDefaultAddress(int id, Continuation<? super Unit> $completion) throws IOException;

    Object getClientToken(Continuation<? super ClientToken> $completion) throws IOException;

    /**
     * PaymentsRemote names this address billingAddress.
     */
    Object addPaymentMethod(String nonce, Address address, Continuation<? super CheckoutSession> $completion) throws IOException;

    Object setDefaultDeliveryOption(int deliveryOptionId, Continuation<? super Unit> $completion) throws IOException;

    Object getPaymentConfig(Continuation<? super PaymentConfig> $completion);

    /**
     * Takes a list of gift card values and returns the resulting CheckoutSession.
     */
    Object setGiftCardsApplied(List<GiftCardValue> giftCards, Continuation<? super CheckoutSession> $completion) throws IOException;

    /**
     * plusCreditApplied is passed as a String, not as a boolean or a number.
     */
    Object setPlusCreditApplied(String plusCreditApplied, Continuation<? super CheckoutSession> $completion) throws IOException;

    Object prevalidatePurchase(PrevalidatePurchaseRequest prevalidatePurchaseRequest, Continuation<? super PrevalidatePurchaseResponse> $completion) throws IOException;

    Object reserveBookWithPayment(PaidReservationRequest paidReservationRequest, Continuation<? super ReservationResponse> $completion) throws IOException;

    /**
     * Apply and unapply take the same promocode string, and both return the resulting
     * CheckoutSession.
     */
    Object applyPromocode(String promocode, Continuation<? super CheckoutSession> $completion) throws IOException;

    Object unapplyPromocode(String promocode, Continuation<? super CheckoutSession> $completion) throws IOException;

    Object addGiftCard(GiftCard giftCard, Continuation<? super CheckoutSession> $completion) throws IOException;
}
