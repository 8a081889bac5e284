/*
 * Carries the four arguments of the filter options screen and converts them to and from a Bundle
 * or a SavedStateHandle under the fixed keys "filterType", "title", "options" and
 * "isSubOptionsFragment". toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle. Each pair must use the same keys, and those keys must also match the ones
 * FilterOptionsFragmentDirections writes. The readers reject a missing or null required argument
 * and fall back to false only for isSubOptionsFragment.
 */
package com.fenlevel.feature.plp.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import java.io.Serializable

/**
 * isSubOptionsFragment is the only argument with a default, so a Bundle without that key still
 * parses and gives false, while the other three must be present.
 */
data class FilterOptionsFragmentArgs(
  val filterType: FilterType,
  val title: String,
  val options: SelectableFilterOptions,
  val isSubOptionsFragment: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch is chosen from the declared class, not from the runtime value. Parcelable is
    // tested first, so a type that implements both interfaces is stored with putParcelable. An
    // enum passes the Serializable test because java.lang.Enum implements Serializable. Any other
    // type throws before anything is written.
    if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
      result.putParcelable("filterType", this.filterType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
      result.putSerializable("filterType", this.filterType as Serializable)
    } else {
      throw UnsupportedOperationException(FilterType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // title is a plain String, so it needs no interface check, and it cannot be null here because
    // the property is non-null.
    result.putString("title", this.title)
    if (Parcelable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
      result.putParcelable("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
      result.putSerializable("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(SelectableFilterOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is written even when it holds the default false, so a Bundle produced here always
    // carries all four keys.
    result.putBoolean("isSubOptionsFragment", this.isSubOptionsFragment)
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same Parcelable-first choice, so
   * fromSavedStateHandle can read back each value written here.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
      result.set("filterType", this.filterType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
      result.set("filterType", this.filterType as Serializable)
    } else {
      throw UnsupportedOperationException(FilterType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("title", this.title)
    if (Parcelable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
      result.set("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
      result.set("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(SelectableFilterOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isSubOptionsFragment", this.isSubOptionsFragment)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterOptionsFragmentArgs {
      // Without this class's class loader, the Bundle may fail to unparcel the app's Parcelable or
      // Serializable classes after it has been restored from a parcel.
      bundle.setClassLoader(FilterOptionsFragmentArgs::class.java.classLoader)
      val __filterType : FilterType?
      if (bundle.containsKey("filterType")) {
        if (Parcelable::class.java.isAssignableFrom(FilterType::class.java) ||
            Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
          // A stored value of another type throws ClassCastException here. The cast is to a
          // nullable type so that a stored null gets through and the check below can report it by
          // name.
          __filterType = bundle.get("filterType") as FilterType?
        } else {
          throw UnsupportedOperationException(FilterType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filterType == null) {
          throw IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filterType\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        // getString returns null both for a stored null and for a value of another type, and
        // either case fails the check below.
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __options : SelectableFilterOptions?
      if (bundle.containsKey("options")) {
        if (Parcelable::class.java.isAssignableFrom(SelectableFilterOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
          __options = bundle.get("options") as SelectableFilterOptions?
        } else {
          throw UnsupportedOperationException(SelectableFilterOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__options == null) {
          throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      // Unlike the three required arguments, a missing key is not an error. getBoolean also
      // returns false for a key mapped to null or to a non-boolean, so a Bundle with only
      // filterType, title and options yields isSubOptionsFragment = false.
      val __isSubOptionsFragment : Boolean
      if (bundle.containsKey("isSubOptionsFragment")) {
        __isSubOptionsFragment = bundle.getBoolean("isSubOptionsFragment")
      } else {
        __isSubOptionsFragment = false
      }
      return FilterOptionsFragmentArgs(__filterType, __title, __options, __isSubOptionsFragment)
    }

    /**
     * Runs the same checks in the same order as fromBundle, but reads through
     * SavedStateHandle.get, which needs no class loader setup.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilterOptionsFragmentArgs {
      val __filterType : FilterType?
      if (savedStateHandle.contains("filterType")) {
        if (Parcelable::class.java.isAssignableFrom(FilterType::class.java) ||
            Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
          __filterType = savedStateHandle.get<FilterType?>("filterType")
        } else {
          throw UnsupportedOperationException(FilterType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filterType == null) {
          throw IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filterType\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle.get<String?>("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __options : SelectableFilterOptions?
      if (savedStateHandle.contains("options")) {
        if (Parcelable::class.java.isAssignableFrom(SelectableFilterOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
          __options = savedStateHandle.get<SelectableFilterOptions?>("options")
        } else {
          throw UnsupportedOperationException(SelectableFilterOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__options == null) {
          throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      // Nullable here because SavedStateHandle.get can return a stored null, which is rejected
      // rather than turned into false as fromBundle would do; only a missing key falls back to
      // false.
      val __isSubOptionsFragment : Boolean?
      if (savedStateHandle.contains("isSubOptionsFragment")) {
        __isSubOptionsFragment = savedStateHandle.get<Boolean?>("isSubOptionsFragment")
        if (__isSubOptionsFragment == null) {
          throw IllegalArgumentException("Argument \"isSubOptionsFragment\" of type boolean does not support null values")
        }
      } else {
        __isSubOptionsFragment = false
      }
      return FilterOptionsFragmentArgs(__filterType, __title, __options,
          __isSubOptionsFragment)
    }
  }
}
