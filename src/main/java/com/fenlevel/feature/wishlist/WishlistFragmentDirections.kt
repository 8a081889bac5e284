/*
 * Builds the navigation action from the wishlist screen to wishlist management, packing the chosen
 * ProductList and an empty-option flag into the destination's arguments. Callers use only the
 * companion factory, which returns the private action typed as NavDirections.
 */
package com.fenlevel.feature.wishlist

import android.os.Bundle
import android.os.Parcelable
import com.fenlevel.shared.productlist.model.ProductList
import androidx.navigation.NavDirections
import java.io.Serializable

class WishlistFragmentDirections private constructor() {
    /**
     * Private, so callers only ever get the NavDirections returned by actionToWishlistManagement.
     */
    private data class ActionToWishlistManagement(
        val wishlist: ProductList,
        val showEmptyOption: Boolean = false
    ) : NavDirections {
        override val actionId: Int = com.fenlevel.navigation.R.id.action_to_wishlist_management

        /**
         * Recomputed on each read. The list is stored as Parcelable if ProductList implements it,
         * otherwise as Serializable, and if it is neither the getter throws
         * UnsupportedOperationException.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ProductList::class.java)) {
                result.putParcelable("wishlist", this.wishlist as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProductList::class.java)) {
                result.putSerializable("wishlist", this.wishlist as Serializable)
            } else {
                throw UnsupportedOperationException(ProductList::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // showEmptyOption is false when the factory is called without it.
            result.putBoolean("showEmptyOption", this.showEmptyOption)
            return result
        }
    }

    companion object {
        fun actionToWishlistManagement(wishlist: ProductList, showEmptyOption: Boolean = false):
                NavDirections = ActionToWishlistManagement(wishlist, showEmptyOption)
    }
}
