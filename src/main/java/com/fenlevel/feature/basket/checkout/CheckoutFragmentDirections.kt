/*
 * Builds the navigation actions that leave the checkout screen, each as a NavDirections pairing an
 * action id with its arguments. The constructor is private, so the companion functions are the
 * only way to get these objects. Actions with parameters wrap them in private data classes whose
 * arguments getter packs each value into a Bundle, as a Parcelable if its type is one and
 * otherwise as a Serializable.
 */
package com.fenlevel.feature.basket.checkout

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenlevel.navigation.R
import com.fenlevel.navigation.basket.PaymentMethodOptions
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationSummary
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

import java.io.Serializable

class CheckoutFragmentDirections private constructor() {
  companion object {
    fun actionConfirmation(orderConfirmationSummary: OrderConfirmationSummary): NavDirections =
        ActionConfirmation(orderConfirmationSummary)

    fun actionToPaymentMethods(selectedPaymentMethod: SelectedPaymentMethod,
        allPaymentMethodOptions: PaymentMethodOptions): NavDirections =
        ActionToPaymentMethods(selectedPaymentMethod, allPaymentMethodOptions)

    /**
     * Actions with no arguments use ActionOnlyNavDirections, which carries only the action id and
     * an empty bundle.
     */
    fun actionApplyPromocode(): NavDirections = ActionOnlyNavDirections(R.id.action_apply_promocode)

    fun actionUseGiftCard(): NavDirections = ActionOnlyNavDirections(R.id.action_use_gift_card)

    fun actionAddGiftCard(): NavDirections = ActionOnlyNavDirections(R.id.action_add_gift_card)

    fun actionApplyPlusCredit(): NavDirections = ActionOnlyNavDirections(R.id.action_apply_plus_credit)

    fun actionReturnToBasket(): NavDirections = ActionOnlyNavDirections(R.id.action_return_to_basket)
  }

  /**
   * As a data class, two confirmation actions with equal summaries compare equal.
   */
  private data class ActionConfirmation(
    val orderConfirmationSummary: OrderConfirmationSummary
  ) : NavDirections {
    override val actionId: Int = R.id.action_confirmation

    /**
     * A new Bundle is built on every read of this property.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared class and not on the runtime object, so every call
        // takes the same path; the key string is the name the receiving side reads.
        if (Parcelable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {
          result.putParcelable("orderConfirmationSummary",
              this.orderConfirmationSummary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {
          result.putSerializable("orderConfirmationSummary",
              this.orderConfirmationSummary as Serializable)
        } else {
          // The exception is thrown on every read of arguments when the type is neither Parcelable
          // nor Serializable, so the only way to avoid it is to change the type itself.
          throw UnsupportedOperationException(OrderConfirmationSummary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionToPaymentMethods(
    val selectedPaymentMethod: SelectedPaymentMethod,
    val allPaymentMethodOptions: PaymentMethodOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_payment_methods

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
          result.putParcelable("selectedPaymentMethod",
              this.selectedPaymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
          result.putSerializable("selectedPaymentMethod",
              this.selectedPaymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(SelectedPaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each argument is checked and stored separately, so the two values may be stored in
        // different ways. A throw here discards a bundle that already holds the first argument.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
          result.putParcelable("allPaymentMethodOptions",
              this.allPaymentMethodOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
          result.putSerializable("allPaymentMethodOptions",
              this.allPaymentMethodOptions as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
