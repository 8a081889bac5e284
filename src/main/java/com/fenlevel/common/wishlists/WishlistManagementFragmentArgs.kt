/*
 * Carries the wishlist management screen's navigation arguments: a required ProductList and a
 * showEmptyOption flag that defaults to false. They are converted to and from a Bundle or a
 * SavedStateHandle under the keys "wishlist" and "showEmptyOption". The writers store the list as
 * Parcelable or Serializable depending on which interface ProductList's class implements, and
 * throw if it implements neither. The readers require the "wishlist" key with a non-null value and
 * fall back to false for a missing flag. Writers and readers must keep the same key strings for a
 * round trip to work.
 */
package com.fenlevel.common.wishlists

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.shared.productlist.model.ProductList
import java.io.Serializable

data class WishlistManagementFragmentArgs(
  val wishlist: ProductList,
  val showEmptyOption: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a ProductList implementing both is always
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ProductList::class.java)) {
      result.putParcelable("wishlist", this.wishlist as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
      result.putSerializable("wishlist", this.wishlist as Serializable)
    } else {
      throw UnsupportedOperationException(ProductList::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("showEmptyOption", this.showEmptyOption)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Same type choice as toBundle, so both targets hold the list in the same form.
    if (Parcelable::class.java.isAssignableFrom(ProductList::class.java)) {
      result.set("wishlist", this.wishlist as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
      result.set("wishlist", this.wishlist as Serializable)
    } else {
      throw UnsupportedOperationException(ProductList::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("showEmptyOption", this.showEmptyOption)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WishlistManagementFragmentArgs {
      // The bundle's class loader is set to this class's loader so a Parcelable ProductList can be
      // rebuilt with the app's classes when it is unmarshalled.
      bundle.classLoader = WishlistManagementFragmentArgs::class.java.classLoader
      val __wishlist : ProductList?
      if (bundle.containsKey("wishlist")) {
        if (Parcelable::class.java.isAssignableFrom(ProductList::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
          // bundle.get returns the stored value whether it was put as Parcelable or Serializable,
          // and the cast turns it back into ProductList.
          __wishlist = bundle.get("wishlist") as ProductList?
          if (__wishlist == null) {
            throw IllegalArgumentException("Argument \"wishlist\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ProductList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing "wishlist" key is an error because the argument has no default, unlike
        // showEmptyOption.
        throw IllegalArgumentException("Required argument \"wishlist\" is missing and does not have an android:defaultValue")
      }
      val __showEmptyOption : Boolean
      if (bundle.containsKey("showEmptyOption")) {
        // getBoolean is only reached when the key exists; otherwise false is used, matching the
        // constructor default.
        __showEmptyOption = bundle.getBoolean("showEmptyOption")
      } else {
        __showEmptyOption = false
      }
      return WishlistManagementFragmentArgs(__wishlist, __showEmptyOption)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WishlistManagementFragmentArgs {
      val __wishlist : ProductList?
      if (savedStateHandle.contains("wishlist")) {
        if (Parcelable::class.java.isAssignableFrom(ProductList::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
          __wishlist = savedStateHandle.get<ProductList?>("wishlist")
          // A SavedStateHandle can hold an explicit null under a present key, so containing the
          // key alone does not prove a usable wishlist.
          if (__wishlist == null) {
            throw IllegalArgumentException("Argument \"wishlist\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ProductList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wishlist\" is missing and does not have an android:defaultValue")
      }
      val __showEmptyOption : Boolean?
      if (savedStateHandle.contains("showEmptyOption")) {
        __showEmptyOption = savedStateHandle.get<Boolean>("showEmptyOption")
        // A stored null for the flag is rejected rather than treated as false, while an absent key
        // falls back to false below.
        if (__showEmptyOption == null) {
          throw IllegalArgumentException("Argument \"showEmptyOption\" of type boolean does not support null values")
        }
      } else {
        __showEmptyOption = false
      }
      return WishlistManagementFragmentArgs(__wishlist, __showEmptyOption)
    }
  }
}
