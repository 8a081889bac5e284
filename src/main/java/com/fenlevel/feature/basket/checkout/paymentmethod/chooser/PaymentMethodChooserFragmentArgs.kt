/*
 * Carries the two values the payment method chooser screen receives through navigation, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "selectedPaymentMethod"
 * and "allPaymentMethodOptions". toBundle and toSavedStateHandle write both values, and fromBundle
 * and fromSavedStateHandle read them back, so the key strings must stay identical across all four
 * methods. Each value is stored as Parcelable if its class implements Parcelable, and otherwise as
 * Serializable. A class implementing neither makes every method throw
 * UnsupportedOperationException. Both values are required and non-null, and reading fails with
 * IllegalArgumentException when a key is absent or holds null.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.navigation.basket.PaymentMethodOptions
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod
import java.io.Serializable

/**
 * Neither property has a default, so a caller building these arguments must supply both.
 */
data class PaymentMethodChooserFragmentArgs(
    val selectedPaymentMethod: SelectedPaymentMethod,
    val allPaymentMethodOptions: PaymentMethodOptions
) : NavArgs {
    /**
     * Each type check tests the declared class, not the runtime object, so the same branch is
     * taken on every call. Parcelable is tried first, so a type implementing both interfaces is
     * stored as Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
            result.putParcelable("selectedPaymentMethod", this.selectedPaymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
            result.putSerializable("selectedPaymentMethod", this.selectedPaymentMethod as Serializable)
        } else {
            // Reached only if the declared type implements neither interface. The throw happens
            // before anything is returned, so no partly filled Bundle escapes.
            throw UnsupportedOperationException(SelectedPaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
            result.putParcelable("allPaymentMethodOptions", this.allPaymentMethodOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
            result.putSerializable("allPaymentMethodOptions", this.allPaymentMethodOptions as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentMethodOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but writes through the SavedStateHandle set operator, with the same keys
     * and the same Parcelable-before-Serializable order, so fromSavedStateHandle can read the
     * values back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
            result["selectedPaymentMethod"] = this.selectedPaymentMethod as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
            result["selectedPaymentMethod"] = this.selectedPaymentMethod as Serializable
        } else {
            throw UnsupportedOperationException(SelectedPaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
            result["allPaymentMethodOptions"] = this.allPaymentMethodOptions as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
            result["allPaymentMethodOptions"] = this.allPaymentMethodOptions as Serializable
        } else {
            throw UnsupportedOperationException(PaymentMethodOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodChooserFragmentArgs {
            // Pointing the Bundle at this class's own class loader lets it unmarshal the app's
            // Parcelable classes. Without it, reading a custom Parcelable can fail because the
            // class cannot be found.
            bundle.classLoader = PaymentMethodChooserFragmentArgs::class.java.classLoader
            val selectedPaymentMethod: SelectedPaymentMethod
            if (bundle.containsKey("selectedPaymentMethod")) {
                // This condition depends only on the declared class, so for a given build it is
                // either always true or always false.
                if (Parcelable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
                    // A key that is present but maps to null is rejected here rather than treated
                    // as missing. A stored value of an unrelated type fails the cast with a
                    // ClassCastException instead.
                    selectedPaymentMethod = bundle.get("selectedPaymentMethod") as SelectedPaymentMethod? ?:
                        throw IllegalArgumentException(
                            "Argument \"selectedPaymentMethod\" is marked as non-null but was passed a null value."
                        )
                    if (bundle.containsKey("allPaymentMethodOptions")) {
                        if (Parcelable::class.java.isAssignableFrom(PaymentMethodOptions::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
                            val allPaymentMethodOptions = bundle.get("allPaymentMethodOptions") as PaymentMethodOptions? ?:
                                throw IllegalArgumentException(
                                    "Argument \"allPaymentMethodOptions\" is marked as non-null but was passed a null value."
                                )
                            // The instance is built only after both values pass every check, so
                            // callers never receive a half-filled result.
                            return PaymentMethodChooserFragmentArgs(selectedPaymentMethod, allPaymentMethodOptions)
                        } else {
                            throw UnsupportedOperationException(PaymentMethodOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"allPaymentMethodOptions\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw UnsupportedOperationException(SelectedPaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPaymentMethod\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentMethodChooserFragmentArgs {
            val selectedPaymentMethod: SelectedPaymentMethod
            if (savedStateHandle.contains("selectedPaymentMethod")) {
                if (Parcelable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(SelectedPaymentMethod::class.java)) {
                    selectedPaymentMethod = savedStateHandle.get("selectedPaymentMethod") as SelectedPaymentMethod? ?:
                        throw IllegalArgumentException(
                            "Argument \"selectedPaymentMethod\" is marked as non-null but was passed a null value"
                        )
                    if (savedStateHandle.contains("allPaymentMethodOptions")) {
                        if (Parcelable::class.java.isAssignableFrom(PaymentMethodOptions::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethodOptions::class.java)) {
                            val allPaymentMethodOptions = savedStateHandle.get("allPaymentMethodOptions") as PaymentMethodOptions? ?:
                                throw IllegalArgumentException(
                                    "Argument \"allPaymentMethodOptions\" is marked as non-null but was passed a null value"
                                )
                            return PaymentMethodChooserFragmentArgs(selectedPaymentMethod, allPaymentMethodOptions)
                        } else {
                            throw UnsupportedOperationException(PaymentMethodOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"allPaymentMethodOptions\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw UnsupportedOperationException(SelectedPaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPaymentMethod\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
