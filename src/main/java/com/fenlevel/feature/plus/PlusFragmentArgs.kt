/*
 * Converts the optional contentContext string between a typed value and its Bundle or
 * SavedStateHandle form, under the key "contentContext". The key is written even when the value is
 * null, so after a round trip the key is present but holds null. Reading gives null both for a
 * missing key and for a stored null.
 */
package com.fenlevel.feature.plus

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlusFragmentArgs(
  val contentContext: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("contentContext", this.contentContext)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["contentContext"] = this.contentContext
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlusFragmentArgs {
      bundle.classLoader = PlusFragmentArgs::class.java.classLoader
      val __contentContext : String?
      if (bundle.containsKey("contentContext")) {
        // getString returns null when the stored value is not a String.
        __contentContext = bundle.getString("contentContext")
      } else {
        __contentContext = null
      }
      return PlusFragmentArgs(__contentContext)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlusFragmentArgs {
      val __contentContext : String?
      if (savedStateHandle.contains("contentContext")) {
        // No null check here, unlike a Boolean argument, because the field accepts null.
        __contentContext = savedStateHandle["contentContext"]
      } else {
        __contentContext = null
      }
      return PlusFragmentArgs(__contentContext)
    }
  }
}
