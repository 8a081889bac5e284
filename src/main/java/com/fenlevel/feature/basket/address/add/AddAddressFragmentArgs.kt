/*
 * Converts a single required Boolean, stored under the key "isBillingAddress", between a typed
 * argument object and either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write
 * the key, and the companion's fromBundle and fromSavedStateHandle read it back. Both readers
 * throw IllegalArgumentException when the key is absent, because no default value exists.
 */
package com.fenlevel.feature.basket.address.add

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddAddressFragmentArgs(
    val isBillingAddress: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isBillingAddress", this.isBillingAddress)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isBillingAddress", this.isBillingAddress)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
            bundle.setClassLoader(AddAddressFragmentArgs::class.java.getClassLoader())
            val __arguments_of_isBillingAddress : Boolean
            // The key is checked first because getBoolean returns false for a missing key, so a
            // missing argument would look the same as one set to false.
            if (bundle.containsKey("isBillingAddress")) {
                __arguments_of_isBillingAddress = bundle.getBoolean("isBillingAddress")
            } else {
                throw IllegalArgumentException("Required argument \"isBillingAddress\" is missing and does not have an android:defaultValue")
            }

            return AddAddressFragmentArgs(__arguments_of_isBillingAddress)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddAddressFragmentArgs {
            val __arguments_of_isBillingAddress : Boolean?
            if (savedStateHandle.contains("isBillingAddress")) {
                __arguments_of_isBillingAddress = savedStateHandle["isBillingAddress"]
                // A handle can hold the key with a null value, so contains alone is not enough,
                // and null is rejected because the property is a non-null Boolean.
                if (__arguments_of_isBillingAddress == null) {
                    throw IllegalArgumentException("Argument \"isBillingAddress\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isBillingAddress\" is missing and does not have an android:defaultValue")
            }

            return AddAddressFragmentArgs(__arguments_of_isBillingAddress)
        }
    }
}
