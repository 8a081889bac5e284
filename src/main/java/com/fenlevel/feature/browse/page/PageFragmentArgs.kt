/*
 * Holds the browse page screen's arguments, a required integer page id and a screen title that
 * defaults to "Browse", and converts them to and from a Bundle or a SavedStateHandle. Both writers
 * store the same two keys that the readers look up, so the key strings must match in all four
 * methods. The readers throw IllegalArgumentException when the page id is absent or a stored value
 * is null, but use the default title when the title key is absent.
 */
package com.fenlevel.feature.browse.page

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PageFragmentArgs(
  val pageId: Int,
  val screenTitle: String = "Browse",
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("pageId", this.pageId)
    result.putString("screenTitle", this.screenTitle)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["pageId"] = this.pageId
    result["screenTitle"] = this.screenTitle
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PageFragmentArgs {
      bundle.classLoader = PageFragmentArgs::class.java.classLoader
      val __pageId : Int
      // Bundle.getInt returns 0 for a missing key, so this containsKey check is what makes a
      // missing page id fail instead of quietly loading page 0.
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getInt("pageId")
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __screenTitle : String?
      if (bundle.containsKey("screenTitle")) {
        __screenTitle = bundle.getString("screenTitle")
        // A title key that is present but holds null is rejected rather than replaced by the
        // default; only an absent key gets "Browse".
        if (__screenTitle == null) {
          throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        __screenTitle = "Browse"
      }
      return PageFragmentArgs(__pageId, __screenTitle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PageFragmentArgs {
      val __pageId : Int?
      if (savedStateHandle.contains("pageId")) {
        __pageId = savedStateHandle["pageId"]
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __screenTitle : String?
      if (savedStateHandle.contains("screenTitle")) {
        __screenTitle = savedStateHandle["screenTitle"]
        if (__screenTitle == null) {
          throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        __screenTitle = "Browse"
      }
      return PageFragmentArgs(__pageId, __screenTitle)
    }
  }
}
