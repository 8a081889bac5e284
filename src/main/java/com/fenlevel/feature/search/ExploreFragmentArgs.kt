/*
 * Holds ExploreFragment's three navigation arguments and converts them to and from a Bundle or
 * SavedStateHandle under the keys logout, forceLogout and contentContext. The to* methods write
 * every field, so a round trip restores the same values. The from* factories fall back to false,
 * false and null for absent keys. Only the SavedStateHandle path rejects an explicit null stored
 * for either boolean.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExploreFragmentArgs(
  val logout: Boolean = false,
  val forceLogout: Boolean = false,
  val contentContext: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("logout", this.logout)
    result.putBoolean("forceLogout", this.forceLogout)
    result.putString("contentContext", this.contentContext)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("logout", this.logout)
    result.set("forceLogout", this.forceLogout)
    result.set("contentContext", this.contentContext)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExploreFragmentArgs {
      // Makes any parcelled contents unmarshal with this class's loader before keys are read.
      bundle.classLoader = ExploreFragmentArgs::class.java.classLoader
      val __logout : Boolean
      if (bundle.containsKey("logout")) {
        // Bundle.getBoolean returns false if the stored value is not a boolean.
        __logout = bundle.getBoolean("logout")
      } else {
        __logout = false
      }
      val __forceLogout : Boolean
      if (bundle.containsKey("forceLogout")) {
        __forceLogout = bundle.getBoolean("forceLogout")
      } else {
        __forceLogout = false
      }
      val __contentContext : String?
      if (bundle.containsKey("contentContext")) {
        // A present key holding null yields null, the same as an absent key.
        __contentContext = bundle.getString("contentContext")
      } else {
        __contentContext = null
      }
      return ExploreFragmentArgs(__logout, __forceLogout, __contentContext)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExploreFragmentArgs {
      val __logout : Boolean?
      if (savedStateHandle.contains("logout")) {
        // A key that is present but was set to null throws below rather than defaulting to false.
        __logout = savedStateHandle["logout"]
        if (__logout == null) {
          throw IllegalArgumentException("Argument \"logout\" of type boolean does not support null values")
        }
      } else {
        __logout = false
      }
      val __forceLogout : Boolean?
      if (savedStateHandle.contains("forceLogout")) {
        __forceLogout = savedStateHandle["forceLogout"]
        if (__forceLogout == null) {
          throw IllegalArgumentException("Argument \"forceLogout\" of type boolean does not support null values")
        }
      } else {
        __forceLogout = false
      }
      val __contentContext : String?
      if (savedStateHandle.contains("contentContext")) {
        // Null is accepted here because contentContext is nullable.
        __contentContext = savedStateHandle["contentContext"]
      } else {
        __contentContext = null
      }
      // Both booleans are non-null here, since every null path above either throws or assigns
      // false.
      return ExploreFragmentArgs(__logout, __forceLogout, __contentContext)
    }
  }
}
