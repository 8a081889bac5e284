/*
 * Builds navigation directions to the wishlist management destination. The companion factory wraps
 * a wishlist and an optional flag in a private NavDirections whose arguments bundle stores the
 * wishlist under "wishlist" and the flag under "showEmptyOption".
 */
package com.fenlevel.common.wishlists

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fenlevel.navigation.R
import com.fenlevel.shared.productlist.model.ProductList

import java.io.Serializable

class WishlistChooserFragmentDirections private constructor() {
  private data class ActionToWishlistManagement(
    val wishlist: ProductList,
    val showEmptyOption: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_wishlist_management

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a ProductList that is both is stored as Parcelable; if
        // it is neither, the exception is thrown when arguments is read, not when the action is
        // created.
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

  companion object {
    fun actionToWishlistManagement(wishlist: ProductList,
        showEmptyOption: Boolean = false): NavDirections =
        ActionToWishlistManagement(wishlist, showEmptyOption)
  }
}
