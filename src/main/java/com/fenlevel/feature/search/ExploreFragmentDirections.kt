/*
 * Builds the navigation directions that leave the explore screen, each pairing an action id from
 * the navigation module's resources with a Bundle of arguments. Callers use only the companion's
 * factory functions, which hide the private data classes behind the NavDirections interface. Each
 * argument-carrying class rebuilds its Bundle every time `arguments` is read, using fixed string
 * keys that the destinations must read back under the same names. Actions with no arguments use
 * ActionOnlyNavDirections instead of their own class.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.SearchParameters
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; all use goes through the
 * companion object.
 */
class ExploreFragmentDirections private constructor() {
  /**
   * Value equality of this data class covers only the three constructor fields, because actionId
   * is declared in the body.
   */
  private data class ActionCtaToPdp(
    val isbn: String,
    val contentContext: String? = null,
    val jumpToSays: Boolean = false
  ) : NavDirections {
    override val actionId: Int = com.fenlevel.navigation.R.id.action_cta_to_pdp

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null contentContext is still put under its key, so the destination finds the key
        // present with a null value.
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * When no isbn is passed, the single-space default is written into the Bundle unchanged.
   */
  private data class ActionToClickcollect(
    val isbn: String = " ",
    val isFromWishlist: Boolean = false,
    val isFromSaveForLater: Boolean = false
  ) : NavDirections {
    override val actionId: Int = com.fenlevel.navigation.R.id.action_to_clickcollect

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("isFromWishlist", this.isFromWishlist)
        result.putBoolean("isFromSaveForLater", this.isFromSaveForLater)
        return result
      }
  }

  /**
   * Writes the same three keys as ActionCtaToPdp, so the two differ only in the action id they
   * fire.
   */
  private data class ActionToPdp(
    val isbn: String,
    val contentContext: String? = null,
    val jumpToSays: Boolean = false
  ) : NavDirections {
    override val actionId: Int = com.fenlevel.navigation.R.id.action_to_pdp

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * Both price bounds default to -1, and that value is passed on unchanged if the caller omits
   * them.
   */
  private data class ActionToPlpFilter(
    val originalFilters: SearchParameters,
    val currentFilters: SearchParameters,
    val allowedFilters: ParcelableFilters,
    val allowedMinPriceFilter: Int = -1,
    val allowedMaxPriceFilter: Int = -1
  ) : NavDirections {
    override val actionId: Int = com.fenlevel.navigation.R.id.action_to_plp_filter

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on every read of `arguments`, and Parcelable is tested first. A type
        // implementing both interfaces is therefore stored as Parcelable. A type implementing
        // neither throws only when the Bundle is built, not when the directions object is created.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("originalFilters", this.originalFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("originalFilters", this.originalFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("currentFilters", this.currentFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("currentFilters", this.currentFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // No check ties the two bounds together, so for example min 50 with max 10 is written
        // exactly as given.
        result.putInt("allowedMinPriceFilter", this.allowedMinPriceFilter)
        result.putInt("allowedMaxPriceFilter", this.allowedMaxPriceFilter)
        // allowedFilters goes through the same Parcelable-then-Serializable check as the two
        // SearchParameters values.
        if (Parcelable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
          result.putParcelable("allowedFilters", this.allowedFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
          result.putSerializable("allowedFilters", this.allowedFilters as Serializable)
        } else {
          throw UnsupportedOperationException(ParcelableFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries one flag, and its default of false is still written to the Bundle when the caller
   * omits it.
   */
  private data class ActionToPlpSort(
    val isWishList: Boolean = false
  ) : NavDirections {
    override val actionId: Int = com.fenlevel.navigation.R.id.action_to_plp_sort

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isWishList", this.isWishList)
        return result
      }
  }

  /**
   * Default values here match those of the data classes, so omitting an argument gives the same
   * Bundle contents either way.
   */
  companion object {
    public fun actionCtaToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false
    ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)

    public fun actionToClickcollect(
      isbn: String = " ",
      isFromWishlist: Boolean = false,
      isFromSaveForLater: Boolean = false
    ): NavDirections = ActionToClickcollect(isbn, isFromWishlist, isFromSaveForLater)

    public fun actionToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false
    ): NavDirections = ActionToPdp(isbn, contentContext, jumpToSays)

    public fun actionToPlpFilter(
      originalFilters: SearchParameters,
      currentFilters: SearchParameters,
      allowedFilters: ParcelableFilters,
      allowedMinPriceFilter: Int = -1,
      allowedMaxPriceFilter: Int = -1
    ): NavDirections = ActionToPlpFilter(originalFilters, currentFilters, allowedFilters,
        allowedMinPriceFilter, allowedMaxPriceFilter)

    public fun actionToPlpSort(isWishList: Boolean = false): NavDirections =
        ActionToPlpSort(isWishList)

    /**
     * This action and the two below carry only an action id and no arguments.
     */
    public fun actionToPrivacyPrompt(): NavDirections =
        ActionOnlyNavDirections(com.fenlevel.navigation.R.id.action_to_privacy_prompt)

    public fun actionToScan(): NavDirections =
        ActionOnlyNavDirections(com.fenlevel.navigation.R.id.action_to_scan)

    public fun actionToWishlistChooser(): NavDirections =
        ActionOnlyNavDirections(com.fenlevel.navigation.R.id.action_to_wishlist_chooser)
  }
}
