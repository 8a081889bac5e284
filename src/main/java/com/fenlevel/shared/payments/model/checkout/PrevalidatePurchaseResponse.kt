/*
 * Holds the decoded prevalidation reply: whether payment may be taken, plus optional 3-D Secure,
 * session and basket-message data.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only proceed_to_take_payment must be present in the JSON; any other missing key decodes as null.
 */
@Serializable
data class PrevalidatePurchaseResponse(
    @SerialName("proceed_to_take_payment")
    val proceedToTakePayment: Boolean,
    @SerialName("flow_configuration_3ds")
    val flowConfiguration3ds: ThreeDSecureFlowConfig? = null,
    @SerialName("checkout_session")
    val checkoutSession: CheckoutSession? = null,
    @SerialName("basket_navigation_message")
    val basketNavigationMessage: String? = null,
)
