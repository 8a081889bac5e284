/*
 * Holds the product page's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "isbn", "contentContext" and "jumpToSays", which every writer
 * and reader must share. isbn is required, contentContext may be null, and jumpToSays falls back
 * to false when its key is absent.
 */
package com.fenlevel.feature.pdp

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PdpFragmentArgs(
	val isbn: String,
	val contentContext: String? = null,
	val jumpToSays: Boolean = false,
) : NavArgs {
	fun toBundle() : Bundle {
		val result = Bundle()
		// contentContext is written even when it is null, so the key exists and fromBundle reads
		// back null.
		result.putString("contentContext", contentContext)
		result.putString("isbn", isbn)
		result.putBoolean("jumpToSays", jumpToSays)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result["contentContext"] = contentContext
		result["isbn"] = isbn
		result["jumpToSays"] = jumpToSays
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle) : PdpFragmentArgs {
			// The class loader is set before any read, so unparcelling the bundle's contents uses
			// this class's loader.
			bundle.classLoader = PdpFragmentArgs::class.java.classLoader
			val __contentContext : String?
			if (bundle.containsKey("contentContext")) {
				__contentContext = bundle.getString("contentContext")
			} else {
				__contentContext = null
			}
			val __isbn : String?
			if (bundle.containsKey("isbn")) {
				__isbn = bundle.getString("isbn")
				// A key that is present but holds null is rejected the same way as a missing key,
				// because the constructor takes a non-null isbn.
				if (__isbn == null) {
					throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
			}
			val __jumpToSays : Boolean
			if (bundle.containsKey("jumpToSays")) {
				__jumpToSays = bundle.getBoolean("jumpToSays")
			} else {
				__jumpToSays = false
			}
			return PdpFragmentArgs(__isbn, __contentContext, __jumpToSays)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) : PdpFragmentArgs {
			val __contentContext : String?
			if (savedStateHandle.contains("contentContext")) {
				__contentContext = savedStateHandle["contentContext"]
			} else {
				__contentContext = null
			}
			val __isbn : String?
			if (savedStateHandle.contains("isbn")) {
				__isbn = savedStateHandle["isbn"]
				if (__isbn == null) {
					throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"isbn\" is missing and does not have an android:defaultValue")
			}
			// Read as a nullable Boolean so that an explicit null can be detected and rejected; a
			// missing key falls back to false, matching fromBundle.
			val __jumpToSays : Boolean?
			if (savedStateHandle.contains("jumpToSays")) {
				__jumpToSays = savedStateHandle["jumpToSays"]
				if (__jumpToSays == null) {
					throw IllegalArgumentException("Argument \"jumpToSays\" of type boolean does not support null values")
				}
			} else {
				__jumpToSays = false
			}
			return PdpFragmentArgs(__isbn, __contentContext, __jumpToSays)
		}
	}
}
