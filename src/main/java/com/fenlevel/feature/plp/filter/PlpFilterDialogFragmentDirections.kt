/*
 * Builds the navigation actions that leave the filter dialog: one to a filter options screen that
 * carries a filter type, title, option set and sub-options flag; one argument-free action to the
 * shop options sheet; and one to the shops screen. The class and its argument-carrying action
 * types are private, so callers reach them only through the companion factories. Each factory
 * returns a NavDirections, and navigation reads its action id and argument Bundle. The Bundle keys
 * are the parameter names.
 */
package com.fenlevel.feature.plp.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import java.io.Serializable

class PlpFilterDialogFragmentDirections private constructor() {
  /**
   * Immutable argument holder. As a data class, two actions with equal arguments compare equal.
   */
  private data class ActionToPlpFilterOptions(
    val filterType: FilterType,
    val title: String,
    val options: SelectableFilterOptions,
    val isSubOptionsFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_plp_filter_options

    /**
     * Builds a fresh Bundle on every read, so edits to a returned Bundle never reach later reads.
     */
    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST")
      get() {
        val result = Bundle()
        // The write method is picked at run time from the declared type. Parcelable is tried
        // before Serializable, so a type implementing both is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putParcelable("filterType", this.filterType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
          result.putSerializable("filterType", this.filterType as Serializable)
        } else {
          // This throws only when arguments is read, not when the action is created.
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

  /**
   * Uses the same keys and defaults as the shops action in ShopOptionsFragmentDirections, so both
   * sheets hand the shops screen identically keyed arguments.
   */
  private data class ActionToShops(
    val isbn: String = " ",
    val selectShop: Boolean = false,
    val contentContext: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_shops

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("selectShop", this.selectShop)
        // A null contentContext is still written, so the key is present with a null value.
        result.putString("contentContext", this.contentContext)
        return result
      }
  }

  companion object {
    /**
     * isSubOptionsFragment defaults to false, matching the holder's own default.
     */
    public fun actionToPlpFilterOptions(
      filterType: FilterType,
      title: String,
      options: SelectableFilterOptions,
      isSubOptionsFragment: Boolean = false
    ): NavDirections = ActionToPlpFilterOptions(filterType, title, options, isSubOptionsFragment)

    /**
     * Carries no arguments, so the Bundle it yields is empty.
     */
    public fun actionToPlpShopOptions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_plp_shop_options)

    public fun actionToShops(
      isbn: String = " ",
      selectShop: Boolean = false,
      contentContext: String? = null
    ): NavDirections = ActionToShops(isbn, selectShop, contentContext)
  }
}
