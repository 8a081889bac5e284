/*
 * Converts the sort sheet's one flag between a typed value and its Bundle or SavedStateHandle
 * form, always under the key "isWishList". The to methods write the flag; the from methods read it
 * back, and a missing key gives false in both.
 */
package com.fenlevel.feature.plp.sort

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlpSortFragmentArgs(
  val isWishList: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isWishList", this.isWishList)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["isWishList"] = this.isWishList
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlpSortFragmentArgs {
      // Sets this class's loader on the bundle before any value is read from it.
      bundle.classLoader = PlpSortFragmentArgs::class.java.classLoader
      val __isWishList : Boolean
      if (bundle.containsKey("isWishList")) {
        __isWishList = bundle.getBoolean("isWishList")
      } else {
        __isWishList = false
      }
      return PlpSortFragmentArgs(__isWishList)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlpSortFragmentArgs {
      val __isWishList : Boolean?
      if (savedStateHandle.contains("isWishList")) {
        // A handle can hold a null under the key, which a Boolean field cannot take, so that case
        // throws rather than falling back to false.
        __isWishList = savedStateHandle["isWishList"]
        if (__isWishList == null) {
          throw IllegalArgumentException("Argument \"isWishList\" of type boolean does not support null values")
        }
      } else {
        __isWishList = false
      }
      return PlpSortFragmentArgs(__isWishList)
    }
  }
}
