/*
 * Carries the basket screen's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same keys, so values written by toBundle or toSavedStateHandle are
 * read back by the matching factory. Both readers follow the same rules: a missing screenTitle
 * becomes "Basket", a screenTitle that is present but null is rejected, and contentContext is null
 * when absent.
 */
package com.fenlevel.feature.hybridbasket

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BasketFragmentArgs(
    val screenTitle: String = "Basket",
    val contentContext: String? = null
) : NavArgs {
    /**
     * Both keys are written even when contentContext is null, so fromBundle finds the key and
     * reads null instead of taking its absent-key branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("screenTitle", this.screenTitle)
        result.putString("contentContext", this.contentContext)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("screenTitle", this.screenTitle)
        result.set("contentContext", this.contentContext)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BasketFragmentArgs {
            // Set before any read so that values in the bundle are unmarshalled with this class's
            // loader.
            bundle.classLoader = BasketFragmentArgs::class.java.classLoader
            val screenTitle : String?
            if (bundle.containsKey("screenTitle")) {
                screenTitle = bundle.getString("screenTitle")
                // A key that exists but holds null throws IllegalArgumentException rather than
                // using the default; only an absent key yields "Basket".
                if (screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                screenTitle = "Basket"
            }
            val contentContext : String?
            if (bundle.containsKey("contentContext")) {
                contentContext = bundle.getString("contentContext")
            } else {
                contentContext = null
            }
            return BasketFragmentArgs(screenTitle, contentContext)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BasketFragmentArgs {
            val screenTitle : String?
            if (savedStateHandle.contains("screenTitle")) {
                // The stored value is read as a String, and a stored null throws exactly as in
                // fromBundle.
                screenTitle = savedStateHandle["screenTitle"]
                if (screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                screenTitle = "Basket"
            }
            val contentContext : String?
            if (savedStateHandle.contains("contentContext")) {
                contentContext = savedStateHandle["contentContext"]
            } else {
                contentContext = null
            }
            return BasketFragmentArgs(screenTitle, contentContext)
        }
    }
}
