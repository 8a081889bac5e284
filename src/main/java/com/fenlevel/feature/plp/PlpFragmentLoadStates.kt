/*
 * Turns the paging adapter's combined load states into screen state, with the refresh state
 * choosing between loading, error and content views. Once content has loaded, it picks which empty
 * message or empty view to show from the item count, the active filters and whether a wish list id
 * is set. It then enables the sort and filter buttons, may show a delivery-filter hint, and
 * reports the listed books to analytics.
 */
package com.fenlevel.feature.plp

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.component.standard.SavedForLaterEmptyViewHolder
import com.fenlevel.common.component.standard.WishListEmptyViewHolder
import com.fenlevel.common.extension.showSnackbar
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.feature.plp.extension.isFilteringAllowed
import com.fenlevel.feature.plp.extension.numberOfActiveFilters
import com.fenlevel.shared.productlist.model.ProductListType

suspend fun PlpFragment.handleLoadStates(states: CombinedLoadStates){
            // Load state changes are ignored while the fragment is below STARTED
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            // Only the refresh state is examined, so append and prepend states never change the
            // screen here.
            when (states.refresh) {
                is LoadState.Loading -> {
                    showLoadingState()
                }
                is LoadState.Error -> {
                    // The explicit cast is needed because a property of a class from another
                    // module cannot be smart-cast.
                    showErrorState((states.refresh as LoadState.Error).error)
                }
                is LoadState.NotLoading -> {
                    val isEmpty = plpAdapter.itemCount == 0
                    val productFilters = viewModel.currentFilters.value
                    // A null filter set counts as no filters applied.
                    val hasFiltersApplied = productFilters?.let { it.numberOfActiveFilters() > 0 } ?: false

                    binding.loading.root.visibility = View.GONE
                    binding.error.root.visibility = View.GONE
                    binding.linearContent.visibility = View.VISIBLE
                    binding.recyclerResults.visibility = if (isEmpty) View.GONE else View.VISIBLE

                    // A non-null wish list id selects the wish-list layout; otherwise the generic
                    // product list texts are used.
                    if (null != viewModel.wishListId) {
                        if (hasFiltersApplied) {
                            binding.textNoProducts.setText(R.string.wishlist_no_filter_results_message)
                            binding.textTryDifferentFilter.setText(R.string.wishlist_amend_filters_message)
                        } else {
                            if (viewModel.productListType == ProductListType.SAVE_FOR_LATER) {
                                with(SavedForLaterEmptyViewHolder(binding.componentSavedforlaterEmpty)) {
                                    itemView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                                    bind()
                                    // The app bar is expanded every time this branch runs, even
                                    // when the list is not empty.
                                    this@handleLoadStates.binding.appBar.setExpanded(true)
                                }
                            } else {
                                with(WishListEmptyViewHolder(binding.componentWishlistEmpty)) {
                                    itemView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                                    bind(false)
                                }
                            }
                        }
                        binding.textNoProducts.visibility =
                            if (isEmpty && hasFiltersApplied) View.VISIBLE else View.GONE
                        binding.textTryDifferentFilter.visibility =
                            if (isEmpty && hasFiltersApplied) View.VISIBLE else View.GONE
                        // Cases: empty with no filters hides the filter bar; empty with filters,
                        // or any non-empty list, shows it.
                        binding.constraintFilter.visibility =
                            if (isEmpty && hasFiltersApplied.not()) { View.GONE } else { View.VISIBLE }
                    } else {
                        // Outside wish lists the wish-list empty view is always hidden, and the
                        // no-products text shows on any empty list, filtered or not.
                        binding.componentWishlistEmpty.root.visibility = View.GONE
                        binding.textNoProducts.visibility = if (isEmpty) View.VISIBLE else View.GONE
                        binding.textTryDifferentFilter.visibility =
                            if (isEmpty && hasFiltersApplied) View.VISIBLE else View.GONE
                    }

                    enableSortButton(isEmpty.not())

                    // Needs filtering allowed by the original filters plus either some items or
                    // active filters, so an empty list with no filters gives false.
                    val filtersDemand =  originalFilters.isFilteringAllowed() && (!isEmpty || hasFiltersApplied)
                    enableFilterButton(filtersDemand)
                    // The delivery filter button is updated only when the wish list id argument is
                    // -1.
                    if (args.wishListId == -1) enableDeliveryFilterButton(filtersDemand)

                    // The hint appears on every completed refresh while the in-stock-online filter
                    // is set.
                    if (productFilters?.inStockOnline == true)
                        requireView().showSnackbar(R.string.hint_delivery_filter_applied, Snackbar.LENGTH_SHORT)

                    // Save-for-later lists report savedforlater, other wish lists wishlist,
                    // everything else plp.
                    val listName = if (null != viewModel.wishListId) {
                        if (viewModel.productListType == ProductListType.SAVE_FOR_LATER) "savedforlater" else "wishlist"
                    } else {
                        "plp"
                    }
                    // Only book items in the adapter's current snapshot are reported; other item
                    // kinds are dropped.
                    getAnalyticsManager().trackViewItemList(listName, args.screenTitle, plpAdapter.snapshot().items.filterIsInstance<PlpViewModel.BookOrComponentOrEmpty.PlpBook>().map { it.book })
                }
            }
}
