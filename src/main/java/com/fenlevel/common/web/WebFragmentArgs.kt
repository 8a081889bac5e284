/*
 * Carries the five arguments of the web screen and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. Writers and readers must use identical keys,
 * because a key the reader does not find falls back to its default rather than failing. When
 * reading, an absent key gives the default, while a key present with a null value throws
 * IllegalArgumentException, so defaults apply only when a value was never written.
 */
package com.fenlevel.common.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Defaults used when an argument is omitted are a fixed start URL, a single space for each string
 * and false for the flag. Both readers below repeat them, so a change here must be made there too.
 */
data class WebFragmentArgs(
	val webUrl: String = "https://www.bookshop.example/",
	val screenTitle: String = " ",
	val token: String = " ",
	val isValidatingLoyalty: Boolean = false,
	val signUpEventSource: String = " "
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Every property is written, so fromBundle on the result rebuilds an equal instance; for
        // example, a screenTitle of "Help" round-trips as "Help", not as the default space.
        val result = Bundle()
        result.putString("webUrl", this.webUrl)
        result.putString("screenTitle", this.screenTitle)
        result.putString("token", this.token)
        result.putBoolean("isValidatingLoyalty", this.isValidatingLoyalty)
        result.putString("signUpEventSource", this.signUpEventSource)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Stores the same five keys as toBundle, for the SavedStateHandle reader.
        val result = SavedStateHandle()
        result.set("webUrl", this.webUrl)
        result.set("screenTitle", this.screenTitle)
        result.set("token", this.token)
        result.set("isValidatingLoyalty", this.isValidatingLoyalty)
        result.set("signUpEventSource", this.signUpEventSource)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // Sets the bundle's class loader to this class's loader before anything is read from
            // it.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val __webUrl : String?
            if (bundle.containsKey("webUrl")) {
                __webUrl = bundle.getString("webUrl")
                if (__webUrl == null) {
                    throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                __webUrl = "https://www.bookshop.example/"
            }
            val __screenTitle : String?
            if (bundle.containsKey("screenTitle")) {
                __screenTitle = bundle.getString("screenTitle")
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                __screenTitle = " "
            }
            val __token : String?
            if (bundle.containsKey("token")) {
                __token = bundle.getString("token")
                if (__token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
                }
            } else {
                __token = " "
            }
            val __isValidatingLoyalty : Boolean
            if (bundle.containsKey("isValidatingLoyalty")) {
                // No null check is needed because getBoolean returns false when the value is
                // absent or not a boolean.
                __isValidatingLoyalty = bundle.getBoolean("isValidatingLoyalty")
            } else {
                __isValidatingLoyalty = false
            }
            val __signUpEventSource : String?
            if (bundle.containsKey("signUpEventSource")) {
                __signUpEventSource = bundle.getString("signUpEventSource")
                if (__signUpEventSource == null) {
                    throw IllegalArgumentException("Argument \"signUpEventSource\" is marked as non-null but was passed a null value.")
                }
            } else {
                __signUpEventSource = " "
            }
            // Arguments are passed by position in declaration order, so reordering the constructor
            // parameters means changing this call too.
            return WebFragmentArgs(__webUrl, __screenTitle, __token, __isValidatingLoyalty,
                    __signUpEventSource)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
            // Follows the same absent-versus-null rules as fromBundle, reading each value through
            // the handle's typed get.
            val __webUrl : String?
            if (savedStateHandle.contains("webUrl")) {
                __webUrl = savedStateHandle["webUrl"]
                if (__webUrl == null) {
                    throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                __webUrl = "https://www.bookshop.example/"
            }
            val __screenTitle : String?
            if (savedStateHandle.contains("screenTitle")) {
                __screenTitle = savedStateHandle["screenTitle"]
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                __screenTitle = " "
            }
            val __token : String?
            if (savedStateHandle.contains("token")) {
                __token = savedStateHandle["token"]
                if (__token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
                }
            } else {
                __token = " "
            }
            // Unlike the Bundle path, the boolean is read as a nullable value, so a stored null
            // throws instead of turning into false.
            val __isValidatingLoyalty : Boolean?
            if (savedStateHandle.contains("isValidatingLoyalty")) {
                __isValidatingLoyalty = savedStateHandle["isValidatingLoyalty"]
                if (__isValidatingLoyalty == null) {
                    throw IllegalArgumentException("Argument \"isValidatingLoyalty\" of type boolean does not support null values")
                }
            } else {
                __isValidatingLoyalty = false
            }
            val __signUpEventSource : String?
            if (savedStateHandle.contains("signUpEventSource")) {
                __signUpEventSource = savedStateHandle["signUpEventSource"]
                if (__signUpEventSource == null) {
                    throw IllegalArgumentException("Argument \"signUpEventSource\" is marked as non-null but was passed a null value")
                }
            } else {
                __signUpEventSource = " "
            }
            // Missing keys produce an all-default instance: an empty handle yields the start URL,
            // single spaces and false.
            return WebFragmentArgs(__webUrl, __screenTitle, __token, __isValidatingLoyalty,
                    __signUpEventSource)
        }
    }
}
