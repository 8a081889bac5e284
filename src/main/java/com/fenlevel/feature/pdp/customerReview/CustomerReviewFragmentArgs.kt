/*
 * Carries the customer review screen's navigation arguments: a required isbn and an isReviewPosted
 * flag that defaults to false. Arguments can go into and come back out of a Bundle or a
 * SavedStateHandle, and both directions use the keys "isbn" and "isReviewPosted", so one side
 * reads what the other wrote. Both readers throw IllegalArgumentException when isbn is missing or
 * null, and use false when the flag key is absent.
 */
package com.fenlevel.feature.pdp.customerReview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CustomerReviewFragmentArgs(
    val isbn: String,
    val isReviewPosted: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("isReviewPosted", this.isReviewPosted)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isbn", this.isbn)
        result.set("isReviewPosted", this.isReviewPosted)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerReviewFragmentArgs {
            // Sets this class's loader on the bundle before any key is read from it.
            bundle.setClassLoader(CustomerReviewFragmentArgs::class.java.classLoader)
            val __isbn : String?
            if (bundle.containsKey("isbn")) {
                __isbn = bundle.getString("isbn")
                // A key that is present but holds null is rejected just like a missing key,
                // because isbn is non-null in the constructor.
                if (__isbn == null) {
                    throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
            }
            val __isReviewPosted : Boolean
            if (bundle.containsKey("isReviewPosted")) {
                // getBoolean returns a primitive, so unlike the SavedStateHandle path there is no
                // null value to reject here.
                __isReviewPosted = bundle.getBoolean("isReviewPosted")
            } else {
                __isReviewPosted = false
            }
            return CustomerReviewFragmentArgs(__isbn, __isReviewPosted)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CustomerReviewFragmentArgs {
            val __isbn : String?
            if (savedStateHandle.contains("isbn")) {
                __isbn = savedStateHandle["isbn"]
                if (__isbn == null) {
                    throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
            }
            val __isReviewPosted : Boolean?
            if (savedStateHandle.contains("isReviewPosted")) {
                __isReviewPosted = savedStateHandle["isReviewPosted"]
                // The handle holds boxed values, so a present key mapped to null fails here
                // instead of quietly becoming false.
                if (__isReviewPosted == null) {
                    throw IllegalArgumentException("Argument \"isReviewPosted\" of type boolean does not support null values")
                }
            } else {
                // An absent key gives false, matching the constructor default and fromBundle.
                __isReviewPosted = false
            }
            return CustomerReviewFragmentArgs(__isbn, __isReviewPosted)
        }
    }
}
