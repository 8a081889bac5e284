/*
 * Carries the wishlist screen's navigation arguments: a title defaulting to "Wishlist" and an
 * optional content context. It converts them to and from a Bundle or a SavedStateHandle under the
 * same two keys. Reading treats a missing key as its default. An explicitly null title is rejected
 * with IllegalArgumentException, while a null context is accepted.
 */
package com.fenlevel.feature.wishlist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WishlistFragmentArgs(val screenTitle: String = "Wishlist", val contentContext: String? = null) : NavArgs {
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
        fun fromBundle(bundle: Bundle): WishlistFragmentArgs {
            // Makes the bundle unmarshal its contents with this class's loader.
            bundle.classLoader = WishlistFragmentArgs::class.java.classLoader
            val __screenTitle : String?
            if (bundle.containsKey("screenTitle")) {
                __screenTitle = bundle.getString("screenTitle")
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                __screenTitle = "Wishlist"
            }
            val __contentContext : String?
            if (bundle.containsKey("contentContext")) {
                // Unlike the title, a present but null context is passed through as null.
                __contentContext = bundle.getString("contentContext")
            } else {
                __contentContext = null
            }
            return WishlistFragmentArgs(__screenTitle, __contentContext)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WishlistFragmentArgs {
            // Mirrors fromBundle with the same keys, defaults and null rule, so either source
            // yields equal args.
            val __screenTitle : String?
            if (savedStateHandle.contains("screenTitle")) {
                __screenTitle = savedStateHandle["screenTitle"]
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                __screenTitle = "Wishlist"
            }
            val __contentContext : String?
            if (savedStateHandle.contains("contentContext")) {
                __contentContext = savedStateHandle["contentContext"]
            } else {
                __contentContext = null
            }
            return WishlistFragmentArgs(__screenTitle, __contentContext)
        }
    }
}
