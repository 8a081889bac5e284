/*
 * Maps the paging refresh state of the search results onto the fragment's screen. Loading and
 * errors show their own states, and the error view offers a retry. When loading finishes, it picks
 * the start, no-results or results state and toggles the sort and filter buttons. It also shows a
 * hint when the delivery filter is applied and logs the listed books.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.showSnackbar
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.plp.PlpViewModel
import com.fenlevel.feature.plp.extension.numberOfActiveFilters

internal class ObserveLoadingStateAction(
    private val fragment: SearchFragment
) {
    suspend fun run(loadStates: CombinedLoadStates) {
        // Ignores updates until the fragment is at least started, so views are not touched while
        // it is stopped or not yet shown.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        when (val refresh = loadStates.refresh) {
            is LoadState.Loading -> {
                fragment.displayViewState(SearchFragment.ViewState.LOADING)
                fragment.announceForAccessibility(R.string.loading_generic)
            }
            is LoadState.Error -> {
                fragment.displayViewState(SearchFragment.ViewState.ERROR)
                ErrorViewHolder(fragment.binding.error).bind(
                    GenericErrorUtil.getErrorMessage(refresh.error, fragment.requireContext())
                ) {
                    fragment.reloadScreenAfterErrorRecovery()
                }
            }
            is LoadState.NotLoading -> {
                val isEmptyResult = fragment.plpAdapter.itemCount == 0
                val currentFiltersValue = fragment.plpViewModel.currentFilters.value
                // A null filter set counts as zero active filters.
                val hasFiltersApplied = 0 < (currentFiltersValue?.numberOfActiveFilters() ?: 0)
                val currentState = when {
                    // With no saved search and an empty query the start screen shows, even if the
                    // adapter still holds items.
                    fragment.searchParameters == null && fragment.activeSearchView.query.isEmpty() ->
                        SearchFragment.ViewState.START
                    isEmptyResult -> SearchFragment.ViewState.NO_RESULTS
                    else -> SearchFragment.ViewState.RESULTS
                }
                fragment.displayViewState(currentState)
                fragment.enableSortButton(!isEmptyResult)
                // Filters stay usable on an empty result when filters are active, so the user can
                // loosen them; sort is disabled whenever nothing is listed.
                val filtersEnabled = !isEmptyResult || hasFiltersApplied
                fragment.enableFilterButton(filtersEnabled)
                fragment.enableDeliveryFilterButton(filtersEnabled)
                if (currentFiltersValue?.inStockOnline == true) {
                    fragment.requireView().showSnackbar(R.string.hint_delivery_filter_applied, Snackbar.LENGTH_SHORT)
                }
                // Only book rows are logged; component and empty rows are dropped from the
                // snapshot.
                val books = fragment.plpAdapter.snapshot()
                    .items
                    .filterIsInstance<PlpViewModel.BookOrComponentOrEmpty.PlpBook>()

                fragment.getAnalyticsManager().trackViewItemList(
                    "search",
                    "Search",
                    books.map { it.book }
                )
            }
        }
    }
}
