/*
 * Shows recent search queries as rows in a RecyclerView and reports taps through a LiveData.
 * Assigning recentSearches redraws the list. Each view holder made in onCreateViewHolder gets a
 * lambda that writes the tapped query into _selectedRecentSearch, along with a flag that says
 * whether to search at once.
 */
package com.fenlevel.feature.search

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.context
import com.fenlevel.feature.search.databinding.RecentSearchItemBinding
import com.fenlevel.shared.recentsearches.model.RecentSearch

class RecentSearchesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recentSearches: List<RecentSearch> = emptyList()
        set(value) {
            field = value
            // Every row is rebound, because no item-level diff is computed.
            notifyDataSetChanged()
        }

    private val _selectedRecentSearch = MutableLiveData<RecentSearchToSearch>()
    val selectedRecentSearch: LiveData<RecentSearchToSearch>
        get() = _selectedRecentSearch

    override fun getItemCount() = recentSearches.size

    /**
     * There is only one row layout, so its resource id serves as the view type. Every holder is
     * therefore a RecentSearchViewHolder, which is why the cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int) = R.layout.recent_search_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecentSearchViewHolder).bind(recentSearches[position].query)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecentSearchItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return RecentSearchViewHolder(binding) {
            // Click listeners run on the main thread, where setValue must be called. LiveData
            // keeps the last tap, so a newly attached observer receives it again.
            _selectedRecentSearch.value = it
        }
    }

    class RecentSearchViewHolder(private val binding: RecentSearchItemBinding,
                                 val clickHandler: (RecentSearchToSearch) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        private fun displayText(recentSearch: String) {
            binding.textSuggestion.text = recentSearch
        }

        private fun setClickable(recentSearch: String) {
            val value = TypedValue()
            // Resolves the theme's selectableItemBackground to a resource id so the row shows the
            // standard touch feedback.
            binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value,
                true)

            binding.root.setBackgroundResource(value.resourceId)
            // Listeners are set again on each bind, so a recycled row reports its current query
            // and not an earlier one. Tapping the row passes true to search at once; the populate
            // button passes false.
            binding.root.setOnClickListener {
                clickHandler(RecentSearchToSearch(recentSearch, true))
            }
            binding.buttonPopulateSearch.setOnClickListener {
                clickHandler(RecentSearchToSearch(recentSearch, false))
            }
            ImageViewCompat.setImageTintList(binding.imageSearchHistory,
                ColorStateList.valueOf(binding.context.getColor(R.color.colorPrimary)))
        }

        fun bind(recentSearch: String) {
            displayText(recentSearch)
            setClickable(recentSearch)
        }
    }

    data class RecentSearchToSearch(val searchTerm: String, val searchImmediately: Boolean)
}
