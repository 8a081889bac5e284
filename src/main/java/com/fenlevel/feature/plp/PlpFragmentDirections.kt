/*
 * Builds the navigation directions that lead away from the product list screen to product detail,
 * click-and-collect, filter, sort and wishlist destinations. The outer class cannot be created, so
 * callers use the companion factory functions. Each function returns a NavDirections backed by a
 * private data class that holds the arguments. When the navigation component reads `arguments`,
 * the getter copies those fields into a new Bundle keyed by argument name. Because these are data
 * classes, two directions built with equal arguments compare equal.
 */
package com.fenlevel.feature.plp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.productlist.model.ProductList
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to get a direction.
 */
class PlpFragmentDirections private constructor() {
  /**
   * Same fields, bundle keys and defaults as ActionToPdp; only the action id differs.
   */
  private data class ActionCtaToPdp(
    public val isbn: String,
    public val contentContext: String? = null,
    public val jumpToSays: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_cta_to_pdp

    /**
     * A fresh Bundle is built on every read, so changing a returned Bundle never alters this
     * object or a later read.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // A null contentContext is still stored, under its key, as a null String entry.
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * Every field has a default, so actionToClickcollect() works with no arguments and passes isbn
   * as a one-space string.
   */
  private data class ActionToClickcollect(
    public val isbn: String = " ",
    public val isFromWishlist: Boolean = false,
    public val isFromSaveForLater: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_to_clickcollect

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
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
    public val jumpToSays: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_to_pdp

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * Carries two SearchParameters snapshots and the allowed filters. The price bounds are plain
   * Ints that fall back to -1 when the caller omits them.
   */
  private data class ActionToPlpFilter(
    public val originalFilters: SearchParameters,
    public val currentFilters: SearchParameters,
    public val allowedFilters: ParcelableFilters,
    public val allowedMinPriceFilter: Int = -1,
    public val allowedMaxPriceFilter: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_to_plp_filter

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the runtime instance. Parcelable is tested
        // first, so a type implementing both interfaces is stored as Parcelable. If it implements
        // neither, the exception is thrown when `arguments` is read, not when the direction is
        // built.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("originalFilters", this.originalFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("originalFilters", this.originalFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Uses the same Parcelable-then-Serializable order as originalFilters, under its own key,
        // so the two snapshots stay separate in the Bundle.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putParcelable("currentFilters", this.currentFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          result.putSerializable("currentFilters", this.currentFilters as Serializable)
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both bounds are always written, so the receiver finds -1 rather than a missing key when
        // no bound was given.
        result.putInt("allowedMinPriceFilter", this.allowedMinPriceFilter)
        result.putInt("allowedMaxPriceFilter", this.allowedMaxPriceFilter)
        // ParcelableFilters goes through the same Parcelable-first check; a failure here leaves
        // the earlier puts only in a Bundle that is never returned.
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
   * Holds a single flag, stored as a boolean under "isWishList" with a default of false.
   */
  private data class ActionToPlpSort(
    public val isWishList: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_to_plp_sort

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("isWishList", this.isWishList)
        return result
      }
  }

  private data class ActionToWishlistManagement(
    public val wishlist: ProductList,
    public val showEmptyOption: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = com.fenlevel.navigation.R.id.action_to_wishlist_management

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Applies the same type dispatch to ProductList; with neither interface, reading
        // `arguments` throws before showEmptyOption is written.
        if (Parcelable::class.java.isAssignableFrom(ProductList::class.java)) {
          result.putParcelable("wishlist", this.wishlist as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
          result.putSerializable("wishlist", this.wishlist as Serializable)
        } else {
          throw UnsupportedOperationException(ProductList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showEmptyOption", this.showEmptyOption)
        return result
      }
  }

  public companion object {
    /**
     * Requires isbn; contentContext defaults to null and jumpToSays to false.
     */
    public fun actionCtaToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false,
    ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)

    public fun actionToClickcollect(
      isbn: String = " ",
      isFromWishlist: Boolean = false,
      isFromSaveForLater: Boolean = false,
    ): NavDirections = ActionToClickcollect(isbn, isFromWishlist, isFromSaveForLater)

    public fun actionToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false,
    ): NavDirections = ActionToPdp(isbn, contentContext, jumpToSays)

    /**
     * Example: actionToPlpFilter(orig, cur, allowed) yields a direction whose Bundle holds both
     * price bounds as -1.
     */
    public fun actionToPlpFilter(
      originalFilters: SearchParameters,
      currentFilters: SearchParameters,
      allowedFilters: ParcelableFilters,
      allowedMinPriceFilter: Int = -1,
      allowedMaxPriceFilter: Int = -1,
    ): NavDirections = ActionToPlpFilter(originalFilters, currentFilters, allowedFilters,
        allowedMinPriceFilter, allowedMaxPriceFilter)

    public fun actionToPlpSort(isWishList: Boolean = false): NavDirections =
        ActionToPlpSort(isWishList)

    /**
     * This destination takes no arguments, so ActionOnlyNavDirections supplies just the action id,
     * with no Bundle values to carry.
     */
    public fun actionToWishlistChooser(): NavDirections =
        ActionOnlyNavDirections(com.fenlevel.navigation.R.id.action_to_wishlist_chooser)

    /**
     * The wishlist is required, and showEmptyOption defaults to false.
     */
    public fun actionToWishlistManagement(wishlist: ProductList, showEmptyOption: Boolean = false):
        NavDirections = ActionToWishlistManagement(wishlist, showEmptyOption)
  }
}
