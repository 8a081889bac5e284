/*
 * Carries the one required argument of the confirmation screen, an order confirmation summary, and
 * moves it into and out of a Bundle or a SavedStateHandle under the key
 * "orderConfirmationSummary". The two writers store the summary as Parcelable if its class
 * implements that interface, otherwise as Serializable. The two readers read the same key back.
 * The readers throw IllegalArgumentException when the key is missing or holds null. Writer and
 * reader only work together while they share that exact key string.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationSummary
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Being a data class, equality and hashCode delegate to the summary's own equals and hashCode.
 */
data class ConfirmationFragmentArgs(

    val orderConfirmationSummary: OrderConfirmationSummary

) : NavArgs {


    /**
     * Each cast below runs only after the matching isAssignableFrom check, so the warning about
     * casting between unrelated types is silenced.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {

        val result = Bundle()

        // Parcelable is tested before Serializable, so a summary type implementing both is always
        // written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

            result.putParcelable("orderConfirmationSummary", this.orderConfirmationSummary as Parcelable)

        } else if (Serializable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

            result.putSerializable("orderConfirmationSummary", this.orderConfirmationSummary as Serializable)

        } else {

            // Reached only when the summary type implements neither interface; the throw happens
            // before anything is stored.
            throw UnsupportedOperationException(OrderConfirmationSummary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

        }

        return result

    }


    /**
     * Follows the same branch order as toBundle, so both targets hold the summary in the same
     * form.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {

        val result = SavedStateHandle()

        if (Parcelable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

            result.set("orderConfirmationSummary", this.orderConfirmationSummary as Parcelable)

        } else if (Serializable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

            result.set("orderConfirmationSummary", this.orderConfirmationSummary as Serializable)

        } else {

            throw UnsupportedOperationException(OrderConfirmationSummary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

        }

        return result

    }


    companion object {

        @JvmStatic

        fun fromBundle(bundle: Bundle): ConfirmationFragmentArgs {

            // The bundle unparcels stored values with this loader, which lets a Parcelable summary
            // be rebuilt from a class this module can see.
            bundle.classLoader = ConfirmationFragmentArgs::class.java.classLoader

            // Checking the key first separates a missing argument from one that is present but
            // holds null.
            if (!bundle.containsKey("orderConfirmationSummary")) {

                throw IllegalArgumentException("Required argument \"orderConfirmationSummary\" is missing and does not have an android:defaultValue")

            }

            val orderConfirmationSummary: OrderConfirmationSummary?

            if (Parcelable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java) || Serializable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

                // The cast is to a nullable type so that a stored null gets through to the check
                // below instead of failing inside the cast.
                orderConfirmationSummary = bundle.get("orderConfirmationSummary") as OrderConfirmationSummary?

            } else {

                throw UnsupportedOperationException(OrderConfirmationSummary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

            }

            // A key written with a null value lands here, for example after
            // putParcelable("orderConfirmationSummary", null).
            if (orderConfirmationSummary == null){

                throw IllegalArgumentException("Argument \"orderConfirmationSummary\" is marked as non-null but was passed a null value.")

            }

            return ConfirmationFragmentArgs(orderConfirmationSummary)

        }


        @JvmStatic

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfirmationFragmentArgs {

            // Same contract as fromBundle, with the same two failure messages, but there is no
            // class loader step because values are read from the handle.
            if (!savedStateHandle.contains("orderConfirmationSummary")){

                throw IllegalArgumentException("Required argument \"orderConfirmationSummary\" is missing and does not have an android:defaultValue")

            }

            val orderConfirmationSummary : OrderConfirmationSummary?

            if (Parcelable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java) || Serializable::class.java.isAssignableFrom(OrderConfirmationSummary::class.java)) {

                orderConfirmationSummary = savedStateHandle.get<OrderConfirmationSummary?>("orderConfirmationSummary")

            } else {

                throw UnsupportedOperationException(OrderConfirmationSummary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

            }

            if (orderConfirmationSummary == null){

                throw IllegalArgumentException("Argument \"orderConfirmationSummary\" is marked as non-null but was passed a null value")

            }

            return ConfirmationFragmentArgs(orderConfirmationSummary)

        }

    }

}
