/*
 * Hands a page of search results to the results list. It logs a search-results view for the
 * current term if there is one, submits the paging data, then scrolls back to the top.
 */
package com.fenlevel.feature.search

import androidx.paging.PagingData
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.feature.plp.PlpViewModel

internal class ObserveBooksCollector(
    private val fragment: SearchFragment,
    private val books: PagingData<PlpViewModel.BookOrComponentOrEmpty>
) {
    suspend fun run() {
        fragment.searchParameters?.searchTerm?.let { term ->
            AnalyticsManager.getInstance(fragment.requireContext()).trackViewSearchResults(term)
        }
        fragment.plpAdapter.submitData(books)
        // Posted so the scroll runs after the list has handled the new data.
        fragment.binding.recyclerResults.post {
            fragment.binding.recyclerResults.scrollToPosition(0)
        }
    }
}
