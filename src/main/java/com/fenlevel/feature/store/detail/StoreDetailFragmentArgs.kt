/*
 * Holds the two arguments of the store detail screen: shopId, which is required, and webUrl, which
 * has a default. It converts them to and from a Bundle or a SavedStateHandle under the same keys,
 * "shopId" and "webUrl". The to-methods write both keys. The from-methods read them back and throw
 * IllegalArgumentException when shopId is missing or webUrl is present but null. When webUrl is
 * absent they use the default URL, so fromBundle(args.toBundle()) equals args.
 */
package com.fenlevel.feature.store.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StoreDetailFragmentArgs(
    val shopId: Int,
    val webUrl: String = "https://www.bookshop.example/"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("shopId", this.shopId)
        result.putString("webUrl", this.webUrl)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("shopId", this.shopId)
        result.set("webUrl", this.webUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreDetailFragmentArgs {
            // The class loader is set on the bundle before any key is read from it.
            bundle.classLoader = StoreDetailFragmentArgs::class.java.classLoader
            val __shopId : Int
            // The key is checked first because getInt returns 0 for a missing key, and that 0
            // would hide an absent shopId.
            if (bundle.containsKey("shopId")) {
                __shopId = bundle.getInt("shopId")
            } else {
                throw IllegalArgumentException("Required argument \"shopId\" is missing and does not have an android:defaultValue")
            }
            val __webUrl : String?
            if (bundle.containsKey("webUrl")) {
                __webUrl = bundle.getString("webUrl")
                // A webUrl key that exists but holds null is rejected; only a wholly absent key
                // falls back to the default.
                if (__webUrl == null) {
                    throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                __webUrl = "https://www.bookshop.example/"
            }
            return StoreDetailFragmentArgs(__shopId, __webUrl)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoreDetailFragmentArgs {
            val __shopId : Int?
            if (savedStateHandle.contains("shopId")) {
                // The handle can store null under a key, so shopId is read as Int? and a stored
                // null throws instead of being accepted.
                __shopId = savedStateHandle["shopId"]
                if (__shopId == null) {
                    throw IllegalArgumentException("Argument \"shopId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shopId\" is missing and does not have an android:defaultValue")
            }
            val __webUrl : String?
            if (savedStateHandle.contains("webUrl")) {
                __webUrl = savedStateHandle["webUrl"]
                if (__webUrl == null) {
                    throw IllegalArgumentException("Argument \"webUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                // This default must match the constructor default so that both sources build equal
                // args.
                __webUrl = "https://www.bookshop.example/"
            }
            return StoreDetailFragmentArgs(__shopId, __webUrl)
        }
    }
}
