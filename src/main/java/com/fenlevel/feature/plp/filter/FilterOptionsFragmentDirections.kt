/*
 * Builds the navigation action that opens the filter options screen. The companion factory wraps
 * the four arguments in a private NavDirections whose actionId names the target action and whose
 * arguments Bundle uses the keys that FilterOptionsFragmentArgs.fromBundle reads. The private
 * constructor leaves the factory as the only way in.
 */
package com.fenlevel.feature.plp.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import java.io.Serializable

class FilterOptionsFragmentDirections private constructor() {
  private data class ActionToPlpFilterOptions(
    val filterType: FilterType,
    val title: String,
    val options: SelectableFilterOptions,
    val isSubOptionsFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_plp_filter_options

    /**
     * Recomputed on every access, so each read yields a new Bundle, and the
     * UnsupportedOperationException branches fire only when the arguments are read, not when the
     * action is created.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putParcelable("filterType", this.filterType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putSerializable("filterType", this.filterType as Serializable)
        } else {
          throw UnsupportedOperationException(FilterType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        if (Parcelable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectableFilterOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          throw UnsupportedOperationException(SelectableFilterOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isSubOptionsFragment", this.isSubOptionsFragment)
        return result
      }
  }

  companion object {
    /**
     * The default false matches the default in FilterOptionsFragmentArgs, so leaving out the flag
     * gives the same value on both sides.
     */
    fun actionToPlpFilterOptions(
      filterType: FilterType,
      title: String,
      options: SelectableFilterOptions,
      isSubOptionsFragment: Boolean = false
    ): NavDirections = ActionToPlpFilterOptions(filterType, title, options, isSubOptionsFragment)
  }
}
