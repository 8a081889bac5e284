/*
 * Holds the product list screen's five arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. toBundle pairs with fromBundle, and
 * toSavedStateHandle pairs with fromSavedStateHandle. Each reader fills an absent key with the
 * constructor's default. The productListType slot is written as Parcelable or Serializable
 * depending on what ProductListType implements. A reader throws when that key is present but the
 * type implements neither.
 */
package com.fenlevel.feature.plp

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.shared.productlist.model.ProductListType
import java.io.Serializable

/**
 * Defaults are an empty title and query, wishListId -1, WISHLIST and a null contentContext; the
 * readers below reuse these exact values for absent keys.
 */
data class PlpFragmentArgs(
	val screenTitle: String = "",
	val plpQueryString: String = "",
	val wishListId: Int = -1,
	val productListType: ProductListType = ProductListType.WISHLIST,
	val contentContext: String? = null
) : NavArgs {
	/**
	 * Every field is written even when it holds its default, so fromBundle finds each key present;
	 * productListType is the one exception and may be skipped.
	 */
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("screenTitle", this.screenTitle)
		result.putString("plpQueryString", this.plpQueryString)
		result.putInt("wishListId", this.wishListId)
		// The test runs on the class, not the value. If ProductListType implements neither
		// interface, nothing is stored, and fromBundle later yields WISHLIST.
		if (Parcelable::class.java.isAssignableFrom(ProductListType::class.java)) {
			result.putParcelable("productListType", this.productListType as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(ProductListType::class.java)) {
			result.putSerializable("productListType", this.productListType as Serializable)
		}
		// putString accepts null, so a null contentContext still creates the key, and fromBundle
		// reads it back as null.
		result.putString("contentContext", this.contentContext)
		return result
	}

	/**
	 * Same keys and branching as toBundle, but targeting a SavedStateHandle that
	 * fromSavedStateHandle reads.
	 */
	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("screenTitle", this.screenTitle)
		result.set("plpQueryString", this.plpQueryString)
		result.set("wishListId", this.wishListId)
		if (Parcelable::class.java.isAssignableFrom(ProductListType::class.java)) {
			result.set("productListType", this.productListType as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(ProductListType::class.java)) {
			result.set("productListType", this.productListType as Serializable)
		}
		result.set("contentContext", this.contentContext)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): PlpFragmentArgs {
			// The class loader is set before any read so that a Parcelable ProductListType can be
			// unparcelled with this module's classes.
			bundle.classLoader = PlpFragmentArgs::class.java.classLoader
			val __screenTitle : String
			if (bundle.containsKey("screenTitle")) {
				// A present key holding null throws, while an absent key gives the empty default;
				// for example, screenTitle mapped to null throws, and no screenTitle key yields
				// "".
				__screenTitle = bundle.getString("screenTitle") ?: throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
			} else {
				__screenTitle = ""
			}
			val __plpQueryString : String
			if (bundle.containsKey("plpQueryString")) {
				__plpQueryString = bundle.getString("plpQueryString") ?: throw IllegalArgumentException("Argument \"plpQueryString\" is marked as non-null but was passed a null value.")
			} else {
				__plpQueryString = ""
			}
			val __wishListId : Int
			if (bundle.containsKey("wishListId")) {
				// getInt returns 0, not -1, when the key holds null or a non-Int value.
				__wishListId = bundle.getInt("wishListId")
			} else {
				__wishListId = -1
			}
			val __productListType : ProductListType
			if (bundle.containsKey("productListType")) {
				if (Parcelable::class.java.isAssignableFrom(ProductListType::class.java) ||
						Serializable::class.java.isAssignableFrom(ProductListType::class.java)) {
					// bundle.get returns the raw stored object. The cast throws ClassCastException
					// for a value of another type, and a null value is rejected explicitly.
					__productListType = bundle.get("productListType") as ProductListType? ?: throw IllegalArgumentException("Argument \"productListType\" is marked as non-null but was passed a null value.")
				} else {
					throw UnsupportedOperationException(ProductListType::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__productListType = ProductListType.WISHLIST}
			val __contentContext : String?
			if (bundle.containsKey("contentContext")) {
				// Unlike the two other strings, a null contentContext is accepted and passed
				// through.
				__contentContext = bundle.getString("contentContext")
			} else {
				__contentContext = null
			}
			return PlpFragmentArgs(__screenTitle, __plpQueryString, __wishListId, __productListType,
    				__contentContext)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlpFragmentArgs {
			val __screenTitle : String?
			if (savedStateHandle.contains("screenTitle")) {
				__screenTitle = savedStateHandle["screenTitle"]
				if (__screenTitle == null) {
					throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
				}
			} else {
				__screenTitle = ""
			}
			val __plpQueryString : String?
			if (savedStateHandle.contains("plpQueryString")) {
				__plpQueryString = savedStateHandle["plpQueryString"]
				if (__plpQueryString == null) {
					throw IllegalArgumentException("Argument \"plpQueryString\" is marked as non-null but was passed a null value")
				}
			} else {
				__plpQueryString = ""
			}
			val __wishListId : Int
			if (savedStateHandle.contains("wishListId")) {
				// Here a present but null wishListId throws, whereas fromBundle's getInt would
				// return 0 for it.
				__wishListId = savedStateHandle.get<Int>("wishListId") ?: throw IllegalArgumentException("Argument \"wishListId\" of type integer does not support null values")
			} else {
				__wishListId = -1
			}
			val __productListType : ProductListType?
			if (savedStateHandle.contains("productListType")) {
				if (Parcelable::class.java.isAssignableFrom(ProductListType::class.java) ||
						Serializable::class.java.isAssignableFrom(ProductListType::class.java)) {
					__productListType = savedStateHandle["productListType"]
					if (__productListType == null) {
						throw IllegalArgumentException("Argument \"productListType\" is marked as non-null but was passed a null value")
					}
				} else {
					throw UnsupportedOperationException(ProductListType::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__productListType = ProductListType.WISHLIST
			}
			val __contentContext : String?
			if (savedStateHandle.contains("contentContext")) {
				__contentContext = savedStateHandle["contentContext"]
			} else {
				__contentContext = null
			}
			// The locals are declared nullable, but each was null-checked or defaulted above, so
			// smart casts let them pass as non-null arguments.
			return PlpFragmentArgs(__screenTitle, __plpQueryString, __wishListId, __productListType,
					__contentContext)
		}
	}
}
