// Stand-in for the payment processor (a billing service: card payments with 3-D Secure, Google Pay,
// PayPal and the card entry form), which can't be had here. It takes every request and answers
// unpaid: it never produces a payment method nonce, so the shop's server authorises no payment.
package paymentprocessor

/** The processor's answer: a nonce the shop's server could charge, or none and the reason. */
class PaymentAnswer(val paymentMethodNonce: String?, val reason: String)

object PaymentProcessor {
    /** Asks for [amount] in [currency] by [method] ("card", "google_pay", "paypal"). */
    fun requestPayment(
        clientToken: String?,
        method: String,
        amount: String,
        currency: String,
        verifyCardholder: Boolean = false
    ): PaymentAnswer = PaymentAnswer(
        null,
        "No payment of $amount $currency by $method" + (if (verifyCardholder) " (3-D Secure)" else "") +
            ": the payment processor is a stand-in that takes none"
    )

    /** The card entry form: the card it would store comes back as a nonce. */
    fun enterCard(clientToken: String?): PaymentAnswer =
        PaymentAnswer(null, "No card entered: the payment processor is a stand-in that stores none")
}
