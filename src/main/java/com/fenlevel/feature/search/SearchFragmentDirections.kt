/*
 * Builds the navigation actions that a search screen passes to the Navigation component, each
 * pairing a fixed action id with a Bundle of arguments. Actions without data use
 * ActionOnlyNavDirections, and actions with data use private data classes whose arguments getter
 * fills a new Bundle from their constructor values. Callers reach these only through the companion
 * factories, because the outer constructor and every nested class are private. The Bundle keys
 * must match the argument names that the destinations read back.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.SearchParameters
import java.io.Serializable

/**
 * The private constructor prevents instances, so the companion object is the only entry point.
 */
class SearchFragmentDirections private constructor() {
  /**
   * This class has the same fields and Bundle keys as ActionToPdp and differs only in actionId, so
   * both destinations read their arguments the same way.
   */
  private data class ActionCtaToPdp(
    public val isbn: String,
    public val contentContext: String? = null,
    public val jumpToSays: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cta_to_pdp

    /**
     * The getter builds a new Bundle on each read, so changes a caller makes to one returned
     * Bundle never reach the action or later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        // A null contentContext is still written under its key, so the key is present with a null
        // value rather than missing.
        result.putString("contentContext", this.contentContext)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * When the caller gives no isbn, the default is a string holding one space, not an empty string,
   * and it is sent as is.
   */
  private data class ActionToClickcollect(
    public val isbn: String = " ",
    public val isFromWishlist: Boolean = false,
    public val isFromSaveForLater: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_clickcollect

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("isFromWishlist", this.isFromWishlist)
        result.putBoolean("isFromSaveForLater", this.isFromSaveForLater)
        return result
      }
  }

  private data class ActionToPdp(
    public val isbn: String,
    public val contentContext: String? = null,
    public val jumpToSays: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_pdp

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putString("contentContext", this.contentContext)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * The price bounds default to -1 when omitted, and the three filter objects are required.
   */
  private data class ActionToPlpFilter(
    public val originalFilters: SearchParameters,
    public val currentFilters: SearchParameters,
    public val allowedFilters: ParcelableFilters,
    public val allowedMinPriceFilter: Int = -1,
    public val allowedMaxPriceFilter: Int = -1
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_plp_filter

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type test runs on the declared class each time arguments is read, so the same branch
        // is taken for both SearchParameters fields. If neither interface matches, the exception
        // is thrown when the arguments are read, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("originalFilters", this.originalFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("originalFilters", this.originalFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("currentFilters", this.currentFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("currentFilters", this.currentFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The price bounds are stored unchanged, so an omitted bound reaches the destination as
        // -1.
        result.putInt("allowedMinPriceFilter", this.allowedMinPriceFilter)
        result.putInt("allowedMaxPriceFilter", this.allowedMaxPriceFilter)
        // ParcelableFilters goes through the same Parcelable-then-Serializable test, with its own
        // exception if neither interface matches.
        if (Parcelable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
          result.putParcelable("allowedFilters", this.allowedFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
          result.putSerializable("allowedFilters", this.allowedFilters as Serializable)
        } else {
          throw UnsupportedOperationException(ParcelableFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }
  }

  /**
   * With no argument, isWishList is false and is still written to the Bundle.
   */
  private data class ActionToPlpSort(
    public val isWishList: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_plp_sort

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isWishList", this.isWishList)
        return result
      }
  }

  public companion object {
    public fun actionToPrivacyPrompt(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_privacy_prompt)

    public fun actionToScan(): NavDirections = ActionOnlyNavDirections(R.id.action_to_scan)

    public fun actionToWishlistChooser(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_wishlist_chooser)

    /**
     * The defaults match the data class, so actionCtaToPdp("X") gives a Bundle with isbn X,
     * contentContext null and jumpToSays false.
     */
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

    /**
     * For example, actionToPlpFilter(a, b, f) yields allowedMinPriceFilter -1 and
     * allowedMaxPriceFilter -1 beside the three filter objects.
     */
    public fun actionToPlpFilter(
      originalFilters: SearchParameters,
      currentFilters: SearchParameters,
      allowedFilters: ParcelableFilters,
      allowedMinPriceFilter: Int = -1,
      allowedMaxPriceFilter: Int = -1
    ): NavDirections = ActionToPlpFilter(originalFilters, currentFilters, allowedFilters,
        allowedMinPriceFilter, allowedMaxPriceFilter)

    /**
     * This is the only sort action, and it carries a single Boolean argument.
     */
    public fun actionToPlpSort(isWishList: Boolean = false): NavDirections = ActionToPlpSort(isWishList)
  }
}
