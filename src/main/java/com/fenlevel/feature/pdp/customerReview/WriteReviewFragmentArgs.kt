/*
 * Holds the single required isbn argument for the write-review destination and converts it to and
 * from a Bundle or a SavedStateHandle under the key "isbn". Both readers throw
 * IllegalArgumentException if the key is absent or if it is present with a null value.
 */
package com.fenlevel.feature.pdp.customerReview

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WriteReviewFragmentArgs(
    val isbn: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("isbn", this.isbn)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("isbn", this.isbn)
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WriteReviewFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(WriteReviewFragmentArgs::class.java.classLoader)
            val __isbn : String?
            if (bundle.containsKey("isbn")) {
                __isbn = bundle.getString("isbn")
                // A key that is present but holds null is rejected separately from a missing key.
                if (__isbn == null) {
                    throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
            }
            return WriteReviewFragmentArgs(__isbn)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WriteReviewFragmentArgs {
            val __isbn : String?
            if (savedStateHandle.contains("isbn")) {
                // The value is read from the handle without a type check. Only a null value is
                // rejected below.
                __isbn = savedStateHandle["isbn"]
                if (__isbn == null) {
                    throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
            }
            return WriteReviewFragmentArgs(__isbn)
        }
    }
}
