/*
 * Moves the isbn and two origin flags between a typed object and either a Bundle or a
 * SavedStateHandle, using the same three keys in both directions. The writers store every field.
 * The readers fall back to the constructor defaults for any absent key, so writing an object and
 * reading it back gives an equal object.
 */
package com.fenlevel.feature.pdp.clickcollect

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * A key that is missing on read gets these same defaults; a present isbn key must hold a non-null
 * value.
 */
data class ClickCollectFragmentArgs(
  val isbn: String = " ",
  val isFromWishlist: Boolean = false,
  val isFromSaveForLater: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    // Every field is written, even at its default, so fromBundle finds each key and never has to
    // fall back.
    val result = Bundle()
    result.putString("isbn", this.isbn)
    result.putBoolean("isFromWishlist", this.isFromWishlist)
    result.putBoolean("isFromSaveForLater", this.isFromSaveForLater)
    return result
  }
  
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Keys match fromSavedStateHandle, so isFromWishlist=true stored here is read back as true.
    val result = SavedStateHandle()
    result.set("isbn", this.isbn)
    result.set("isFromWishlist", this.isFromWishlist)
    result.set("isFromSaveForLater", this.isFromSaveForLater)
    return result
  }
  
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClickCollectFragmentArgs {
      // The loader is set before any read, so values unparcelled from the bundle resolve against
      // this class's loader.
      bundle.classLoader = ClickCollectFragmentArgs::class.java.classLoader
      val __isbn : String
      if (bundle.containsKey("isbn")) {
        // A present key holding null throws instead of falling back; only a missing key yields the
        // default.
        __isbn = bundle.getString("isbn") ?: throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value.")
      } else {
        __isbn = " "
      }
      val __isFromWishlist : Boolean
      if (bundle.containsKey("isFromWishlist")) {
        // The key is checked first, so a missing entry takes the explicit default on the else
        // branch rather than relying on getBoolean.
        __isFromWishlist = bundle.getBoolean("isFromWishlist")
      } else {
        __isFromWishlist = false
      }
      val __isFromSaveForLater : Boolean
      if (bundle.containsKey("isFromSaveForLater")) {
        __isFromSaveForLater = bundle.getBoolean("isFromSaveForLater")
      } else {
        __isFromSaveForLater = false
      }
      return ClickCollectFragmentArgs(__isbn, __isFromWishlist, __isFromSaveForLater)
    }
    
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClickCollectFragmentArgs {
      val __isbn : String?
      if (savedStateHandle.contains("isbn")) {
        __isbn = savedStateHandle.get("isbn")
        if (__isbn == null) {
          throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value")
        }
      } else {
        __isbn = " "
      }
      val __isFromWishlist : Boolean?
      if (savedStateHandle.contains("isFromWishlist")) {
        __isFromWishlist = savedStateHandle.get("isFromWishlist")
        if (__isFromWishlist == null) {
          throw IllegalArgumentException("Argument \"isFromWishlist\" of type boolean does not support null values")
        }
      } else {
        __isFromWishlist = false
      }
      val __isFromSaveForLater : Boolean?
      if (savedStateHandle.contains("isFromSaveForLater")) {
        __isFromSaveForLater = savedStateHandle.get("isFromSaveForLater")
        if (__isFromSaveForLater == null) {
          throw IllegalArgumentException("Argument \"isFromSaveForLater\" of type boolean does not support null values")
        }
      } else {
        __isFromSaveForLater = false
      }
      // Reaching here means each value is either read or defaulted, so none is null.
      return ClickCollectFragmentArgs(__isbn, __isFromWishlist, __isFromSaveForLater)
    }
  }
}
