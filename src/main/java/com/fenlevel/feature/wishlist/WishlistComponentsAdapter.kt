/*
 * Extends the shared components adapter so that one extra empty-state row is appended after the
 * header and components when the list holds only wishlist components and all of them are empty.
 * Item count, view type and binding each recompute that condition from the current components on
 * every call, so the extra row follows the data without any stored flag. Other positions map to
 * components through getDataPosition. The empty row is bound with whether more than one wishlist
 * exists.
 */
package com.fenlevel.feature.wishlist

import android.os.Parcelable
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentViewHelper
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.featureitemcarousel.FeatureItemCarouselViewHolder
import com.fenlevel.common.component.localtask.LocalTaskViewHolder
import com.fenlevel.common.component.standard.WishListEmptyViewHolder
import com.fenlevel.common.extension.getKey
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.shared.model.WishlistComponent

/**
 * Wishlist-specific ComponentsAdapter that adds support for a wishlist-specific empty state
 */
class WishlistComponentsAdapter(
    callToActionListener: CallToActionListener,
    registerLifecycleAwareComponent: (LifecycleObserver) -> Unit,
    private val plusViewModel: MyPlusViewModel,
    private val navController: NavController
) : ComponentsAdapter(callToActionListener, registerLifecycleAwareComponent, plusViewModel, navController) {
    private val componentViewHelper = ComponentViewHelper()

    /**
     * Checks whether all wishlists in the current component list are empty, that is, they contain
     * no items.
     */
    private fun checkForEmptyWishlists(): Boolean {
        // Returns false at the first non-wishlist or non-empty wishlist. An empty component list
        // also returns false, so no empty row is shown. For example, two wishlists with no items
        // give true.
        var atLeastOneWishlist = false
        for (component in components) {
            // 1025 is the view type of a wishlist component
            if (componentViewHelper.getComponentItemViewType(component) != 1025) {
                return false
            } else {
                // The cast assumes a component with view type 1025 is a WishlistComponent, and
                // otherwise throws ClassCastException.
                if ((component as WishlistComponent).items.isNotEmpty()) {
                    return false
                } else {
                    atLeastOneWishlist = true
                }
            }
        }
        return atLeastOneWishlist
    }

    /**
     * Gets the number of wishlist components in the current data set.
     */
    private fun getNumberOfWishlists(): Int {
        return components.filter {
            componentViewHelper.getComponentItemViewType(it) == 1025
        }.size
    }

    /**
     * For example, a header and two empty wishlists give 2 + 1 + 1 = 4 rows, with the empty state
     * last.
     */
    override fun getItemCount() = (components.size + if (hasHeader()) 1 else 0).let {
        if (checkForEmptyWishlists()) it.inc() else it
    }

    override fun getItemViewType(position: Int): Int = when {
        hasHeader() && position == 0 -> ComponentViewHelper.TYPE_HEADER
        // The empty row sits directly after the last component, at components.size, plus one when
        // a header exists.
        checkForEmptyWishlists() && position == components.size + (if (hasHeader()) 1 else 0) -> ComponentViewHelper.TYPE_EMPTY_WISH_LIST
        else -> componentViewHelper.getComponentItemViewType(components[getDataPosition(position)])
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == ComponentViewHelper.TYPE_HEADER -> onBindHeaderViewHolder(viewHolder)
            getItemViewType(position) == ComponentViewHelper.TYPE_EMPTY_WISH_LIST -> (viewHolder as WishListEmptyViewHolder).bind(getNumberOfWishlists() > 1)
            else -> {
                val dataPosition = getDataPosition(position)
                val component = components[dataPosition]
                if (viewHolder is LocalTaskViewHolder) {
                    viewHolder.plusViewModel = plusViewModel
                }
                componentViewHelper.bindComponentViewHolder(viewHolder, component, callToActionSuccesses, navController)
                // Carousel rows restore any state saved under their component's key.
                if (viewHolder is FeatureItemCarouselViewHolder) {
                    viewHolder.onRestoreState(childSavedStates[component.getKey()] as Parcelable?);
                }
            }
        }
    }
}
