/*
 * Runs the checkout screen's actions against PaymentsDataSource and exposes the results as
 * LiveData. Each action launches a coroutine in viewModelScope and sets its own Resource LiveData
 * to Loading, then to Success or Error. A successful mutating call replaces the shared
 * checkoutSession with the session the data source returns, then emits that session's feedback
 * message, if it has one. Only IOException is caught; it is tracked and turned into an Error, and
 * the session is left as it was. authorizePurchase and unapplyGiftCard read the current session,
 * so initialiseFreshCheckoutSession should run before them.
 */
package com.fenlevel.feature.basket.checkout

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.payments.PaymentsDataSource
import com.fenlevel.shared.payments.model.BraintreePaymentInfo
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.checkout.AppliedGiftCard
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseFailure
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.DisplayDecimal
import com.fenlevel.shared.payments.model.checkout.ThreeDSecureFlowConfig
import com.fenlevel.shared.payments.model.checkout.GiftCard
import com.fenlevel.shared.payments.model.checkout.GiftCardValue
import com.fenlevel.shared.payments.model.checkout.PaymentCard
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.PrevalidatePurchaseRequest
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Both constructors take the dependencies through their parameters. The constructor that takes
 * only an Application gets them from AnalyticsManager.getInstance and Data, and its one-argument
 * form is what the standard AndroidViewModel factory can build.
 */
class CheckoutViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val paymentsDataSource: PaymentsDataSource
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.providePaymentsDataSource()
    )

    companion object {
        // Google Pay with no card id. It is the starting selection and the fallback whenever the
        // selection LiveData holds null.
        private val DEFAULT_PAYMENT_METHOD =
            SelectedPaymentMethod(paymentMethodType = PaymentMethodType.GOOGLE_PAY, paymentCardId = null)
    }

    /**
     * The one shared session state. It stays unset until initialiseFreshCheckoutSession or a
     * successful data source call, so readers of its value must handle null.
     */
    private val _checkoutSession = MutableLiveData<CheckoutSession>()
    private val _lastActionFeedbackMessageEvent = MutableLiveData<Event<String>>()
    /**
     * Each outcome is wrapped in an Event so observers act on it once. Error also carries an
     * Event(Unit), so a failure is consumed the same way as a success.
     */
    private val _plusCreditSetEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _giftCardAddedEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _giftCardUnappliedEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _giftCardsAppliedSetEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _promocodeAppliedEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _promocodeUnappliedEvent = MutableLiveData<Resource<Event<Unit>>>()
    private val _addPaymentCardEvent = MutableLiveData<Resource<Event<Unit>>>()
    /**
     * It starts at the default, and selectPaymentMethod only accepts non-null values.
     */
    private val _selectedPaymentMethod = MutableLiveData(DEFAULT_PAYMENT_METHOD)
    /**
     * The Boolean is true when the server allows taking payment, and false when the user must stay
     * on or go back to the basket.
     */
    private val _prevalidatePurchaseEvent = MutableLiveData<Resource<Event<Boolean>>>()
    private val _basketNavigationFeedbackMessageEvent = MutableLiveData<Event<String>>()
    /**
     * Written only when prevalidation says to proceed. It is null for non-card methods, or when
     * the selected card id is not among the available cards in the response.
     */
    private val _paymentCard = MutableLiveData<PaymentCard?>()
    /**
     * Copied from the prevalidation response on the proceed path only. Nothing in this class
     * clears it.
     */
    private val _threeDSecureFlowConfig = MutableLiveData<ThreeDSecureFlowConfig?>()
    private val _authorizePurchaseEvent = MutableLiveData<Resource<Event<AuthorizePurchaseResponse>>>()

    val checkoutSession: LiveData<CheckoutSession> = _checkoutSession
    val lastActionFeedbackMessageEvent: LiveData<Event<String>> = _lastActionFeedbackMessageEvent
    val plusCreditSetEvent: LiveData<Resource<Event<Unit>>> = _plusCreditSetEvent
    val giftCardAddedEvent: LiveData<Resource<Event<Unit>>> = _giftCardAddedEvent
    val giftCardUnappliedEvent: LiveData<Resource<Event<Unit>>> = _giftCardUnappliedEvent
    val giftCardsAppliedSetEvent: LiveData<Resource<Event<Unit>>> = _giftCardsAppliedSetEvent
    val promocodeAppliedEvent: LiveData<Resource<Event<Unit>>> = _promocodeAppliedEvent
    val promocodeUnappliedEvent: LiveData<Resource<Event<Unit>>> = _promocodeUnappliedEvent
    val addPaymentCardEvent: LiveData<Resource<Event<Unit>>> = _addPaymentCardEvent
    val selectedPaymentMethod: LiveData<SelectedPaymentMethod> = _selectedPaymentMethod
    val prevalidatePurchaseEvent: LiveData<Resource<Event<Boolean>>> = _prevalidatePurchaseEvent
    val basketNavigationFeedbackMessageEvent: LiveData<Event<String>> = _basketNavigationFeedbackMessageEvent
    val paymentCard: LiveData<PaymentCard?> = _paymentCard
    val threeDSecureFlowConfig: LiveData<ThreeDSecureFlowConfig?> = _threeDSecureFlowConfig
    val authorizePurchaseEvent: LiveData<Resource<Event<AuthorizePurchaseResponse>>> = _authorizePurchaseEvent

    /**
     * Called after the new session and the action's Success have been set. A session with no
     * lastActionFeedbackMessage emits nothing, so the previous message event is left in place.
     */
    private fun handleFeedbackMessageIfPresent(checkoutSession: CheckoutSession) {
        checkoutSession.lastActionFeedbackMessage?.let {
            _lastActionFeedbackMessageEvent.value = Event(it)
        }
    }

    /**
     * Sets the session locally with no network call. authorizePurchase needs it for purchase
     * analytics, and unapplyGiftCard needs it to find the cards to keep.
     */
    fun initialiseFreshCheckoutSession(initialCheckoutSession: CheckoutSession) {
        _checkoutSession.value = initialCheckoutSession
    }

    /**
     * The amount is passed to the data source as the raw string the caller gives, with no parsing
     * or checks here.
     */
    fun setPlusCreditApplied(newPlusCreditToApply: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which is why .value can be assigned
            // directly here and after the suspending call.
            _plusCreditSetEvent.value = Resource.Loading()
            try {
                val updatedCheckoutSession = paymentsDataSource.setPlusCreditApplied(
                    plusCreditAppliedValue = newPlusCreditToApply
                )
                _checkoutSession.value = updatedCheckoutSession
                _plusCreditSetEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                // Any exception other than IOException is not caught and escapes the coroutine. In
                // that case no Success or Error follows the Loading state.
                trackException(exception)
                _plusCreditSetEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    fun addGiftCard(giftCardNumber: String, securityCode: String) {
        viewModelScope.launch {
            _giftCardAddedEvent.value = Resource.Loading()
            try {
                // Only the number and security code come from the caller. The display name is
                // empty and the current value is 0, formatted as £0.00.
                val updatedCheckoutSession = paymentsDataSource.addGiftCard(
                    giftCard = GiftCard(
                        giftCardNumber = giftCardNumber,
                        giftCardObscuredDisplayName = "",
                        securityCode = securityCode,
                        currentValue = DisplayDecimal(
                            value = 0f,
                            formattedValue = "${'\u00A3'}0.00"
                        )
                    )
                )
                _checkoutSession.value = updatedCheckoutSession
                _giftCardAddedEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _giftCardAddedEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    /**
     * A null nonce leaves braintreePaymentInfo null in the request, which suits payment methods
     * that need no Braintree nonce.
     */
    fun authorizePurchase(paymentMethodNonce: String?) {
        viewModelScope.launch {
            _authorizePurchaseEvent.value = Resource.Loading()
            try {
                val authorizePurchaseRequest = AuthorizePurchaseRequest(
                    braintreePaymentInfo = paymentMethodNonce?.let { nonce -> BraintreePaymentInfo(nonce) }
                )
                // The response is either Success or Failure. Server-side refusals arrive as
                // Failure, and only transport errors reach the catch.
                when (val response = paymentsDataSource.authorizePurchase(authorizePurchaseRequest)) {
                    is AuthorizePurchaseResponse.Success -> {
                        _authorizePurchaseEvent.value = Resource.Success(Event(response))

                        // Analytics use the session held before the purchase; nothing here
                        // refreshes it. If no session was ever set, the purchase succeeds but is
                        // not tracked.
                        val checkoutSession = checkoutSession.value
                        if (checkoutSession != null) {
                            analyticsManager.trackPurchase(
                                checkoutSession = checkoutSession,
                                orderConfirmationSummary = response.orderConfirmationSummary
                            )
                        }
                    }
                    is AuthorizePurchaseResponse.Failure -> {
                        // The Error carries the failure as its event, so observers show it once.
                        _authorizePurchaseEvent.value = Resource.Error(
                            error = Exception(response.authorizePurchaseFailure.failureMessage),
                            data = Event(response)
                        )
                    }
                }
            } catch (exception: IOException) {
                trackException(exception)
                // An IOException is wrapped as a Failure whose message is the exception message,
                // or "" if it has none. Observers then get the same data shape as a server
                // refusal.
                _authorizePurchaseEvent.value = Resource.Error(
                    error = exception,
                    data = Event(AuthorizePurchaseResponse.Failure(AuthorizePurchaseFailure(exception.message.orEmpty())))
                )
            }
        }
    }

    /**
     * The nonce and billing address go straight to the data source. The returned session replaces
     * the current one, so the new card appears only through that session.
     */
    fun addPaymentCard(newBraintreePaymentMethodNonce: String, newBillingAddress: Address) {
        viewModelScope.launch {
            _addPaymentCardEvent.value = Resource.Loading()
            try {
                val updatedCheckoutSession = paymentsDataSource.addPaymentMethod(
                    newBraintreePaymentMethodNonce = newBraintreePaymentMethodNonce,
                    newBillingAddress = newBillingAddress
                )
                _checkoutSession.value = updatedCheckoutSession
                _addPaymentCardEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _addPaymentCardEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    /**
     * The code is passed through unchanged; validation is left to the data source.
     */
    fun applyPromocode(code: String) {
        viewModelScope.launch {
            _promocodeAppliedEvent.value = Resource.Loading()
            try {
                val updatedCheckoutSession = paymentsDataSource.applyPromocode(code)
                _checkoutSession.value = updatedCheckoutSession
                _promocodeAppliedEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _promocodeAppliedEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    /**
     * Sends the full list of gift card amounts to apply. unapplyGiftCard reuses the same data
     * source call with a reduced list.
     */
    fun setGiftCardsApplied(giftCardValues: List<GiftCardValue>) {
        viewModelScope.launch {
            _giftCardsAppliedSetEvent.value = Resource.Loading()
            try {
                val updatedCheckoutSession = paymentsDataSource.setGiftCardsApplied(giftCardValues)
                _checkoutSession.value = updatedCheckoutSession
                _giftCardsAppliedSetEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _giftCardsAppliedSetEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    fun unapplyPromocode(code: String) {
        viewModelScope.launch {
            _promocodeUnappliedEvent.value = Resource.Loading()
            try {
                val updatedCheckoutSession = paymentsDataSource.unapplyPromocode(code)
                _checkoutSession.value = updatedCheckoutSession
                _promocodeUnappliedEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _promocodeUnappliedEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    fun unapplyGiftCard(appliedGiftCardToUnapply: AppliedGiftCard) {
        viewModelScope.launch {
            _giftCardUnappliedEvent.value = Resource.Loading()
            try {
                // Re-applies every currently applied gift card except the one being removed
                val currentAppliedGiftCards = checkoutSession.value?.paymentMethodsApplied?.appliedGiftCards
                    ?: emptyList()
                // Matching is by gift card number, so duplicate entries with that number are all
                // dropped. With no session the list is empty, and the call sends no cards at all.
                val updatedAppliedGiftCards = currentAppliedGiftCards.filter { giftCard ->
                    giftCard.giftCard.giftCardNumber != appliedGiftCardToUnapply.giftCard.giftCardNumber
                }
                // Each kept card sends its current applied amount, using Float.toString. For
                // example, cards A at 10.00 and B at 5.00 with B removed send only A with "10.0".
                val giftCardValues = updatedAppliedGiftCards.map { giftCard ->
                    GiftCardValue(
                        giftCardNumber = giftCard.giftCard.giftCardNumber,
                        newValueToApply = giftCard.basketValueApplied.value.toString()
                    )
                }
                // Errors go to giftCardUnappliedEvent, not giftCardsAppliedSetEvent, even though
                // the same data source call is used.
                val updatedCheckoutSession = paymentsDataSource.setGiftCardsApplied(giftCardValues)
                _checkoutSession.value = updatedCheckoutSession
                _giftCardUnappliedEvent.value = Resource.Success(Event(Unit))
                handleFeedbackMessageIfPresent(updatedCheckoutSession)
            } catch (exception: IOException) {
                trackException(exception)
                _giftCardUnappliedEvent.value = Resource.Error(error = exception, data = Event(Unit))
            }
        }
    }

    /**
     * Only updates local state with no network call. prevalidatePurchase reads it when building
     * its request.
     */
    fun selectPaymentMethod(selectedPaymentMethod: SelectedPaymentMethod) {
        _selectedPaymentMethod.value = selectedPaymentMethod
    }

    /**
     * On the proceed path this sets paymentCard and threeDSecureFlowConfig before emitting
     * Success(true). Observers reacting to that event therefore already see both values.
     */
    fun prevalidatePurchase() {
        viewModelScope.launch {
            _prevalidatePurchaseEvent.value = Resource.Loading()
            try {
                // The selection is read once, so a change made while the request is in flight does
                // not affect the card lookup below.
                val selectedPaymentMethodOrDefault = getSelectedPaymentMethodOrDefault()
                val response = paymentsDataSource.prevalidatePurchase(
                    request = PrevalidatePurchaseRequest(selectedPaymentMethod = selectedPaymentMethodOrDefault)
                )
                if (response.proceedToTakePayment) {
                    if (selectedPaymentMethodOrDefault.paymentMethodType == PaymentMethodType.CARD) {
                        // Example: a CARD selection with id "c1" picks the available card whose
                        // cardId is "c1". If none matches, or the response has no session, the
                        // value is null.
                        _paymentCard.value = response.checkoutSession?.paymentMethodsAvailable?.availablePaymentCards
                            ?.find { paymentCard -> paymentCard.cardId == selectedPaymentMethodOrDefault.paymentCardId }
                    } else {
                        _paymentCard.value = null
                    }
                    _threeDSecureFlowConfig.value = response.flowConfiguration3ds
                    _prevalidatePurchaseEvent.value = Resource.Success(Event(true))
                } else {
                    // On refusal the session is replaced only when the response includes one;
                    // otherwise the current session stays.
                    response.checkoutSession?.let {
                        _checkoutSession.value = it
                        handleFeedbackMessageIfPresent(it)
                    }
                    response.basketNavigationMessage?.let {
                        _basketNavigationFeedbackMessageEvent.value =
                            Event(it)
                    }
                    // Success(false) means the call itself worked but payment must not go ahead.
                    // The reasons come through the session feedback and the basket navigation
                    // message.
                    _prevalidatePurchaseEvent.value = Resource.Success(Event(false))
                }
            } catch (exception: IOException) {
                trackException(exception)
                // A transport failure also carries false, so observers treat it as not proceeding.
                _prevalidatePurchaseEvent.value =
                    Resource.Error(error = exception, data = Event(false))
            }
        }
    }

    /**
     * Public, so callers get the same non-null selection that prevalidatePurchase sends.
     */
    fun getSelectedPaymentMethodOrDefault(): SelectedPaymentMethod {
        return _selectedPaymentMethod.value ?: DEFAULT_PAYMENT_METHOD
    }

}
