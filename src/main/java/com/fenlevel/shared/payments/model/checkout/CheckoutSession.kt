/*
 * Models a checkout session decoded by kotlinx.serialization, with each snake_case JSON key mapped
 * to a property through @SerialName, covering basket summary, collection or delivery details,
 * payment methods, remaining balance, terms link and feedback message.
 */
package com.fenlevel.shared.payments.model.checkout

import com.fenlevel.shared.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only collectionDetails, deliveryDetails and lastActionFeedbackMessage have defaults, so they may
 * be missing from the JSON and decode as null; a missing required key makes decoding throw.
 * Nothing here links isStoreCollection to which details object is present.
 */
@Serializable
data class CheckoutSession(
    @SerialName("checkout_basket_summary")
    val checkoutBasketSummary: CheckoutBasketSummary,
    @SerialName("is_store_collection")
    val isStoreCollection: Boolean,
    @SerialName("collection_details")
    val collectionDetails: CheckoutCollectionDetails? = null,
    @SerialName("delivery_details")
    val deliveryDetails: CheckoutDeliveryDetails? = null,
    @SerialName("all_payment_logo_marks")
    val allPaymentLogoMarks: List<PaymentLogoMark>,
    @SerialName("payment_methods_available")
    val paymentMethodsAvailable: PaymentMethodsAvailable,
    @SerialName("payment_methods_applied")
    val paymentMethodsApplied: PaymentMethodsApplied,
    @SerialName("remaining_balance_to_pay")
    val remainingBalanceToPay: DisplayDecimal,
    @SerialName("remaining_balance_to_pay_for_payment")
    val remainingBalanceToPayForPayment: String,
    @SerialName("terms_and_conditions_link")
    val termsAndConditionsLink: Link,
    @SerialName("last_action_feedback_message")
    val lastActionFeedbackMessage: String? = null
)
