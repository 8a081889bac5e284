/*
 * Shows typed-term autosuggestions as one list, with search-text rows first and product rows after
 * them, both drawn from a single term-and-response pair. Assigning that pair redraws the whole
 * list. getItemViewType returns a layout id, onCreateViewHolder builds the matching holder from
 * that id, and onBindViewHolder maps the row position into the right sublist. Search rows report
 * the chosen text through selectedSearchSuggestion. Product rows fire suggestionSelectedEvent, log
 * analytics and open the product page themselves. Recycled product rows release their Glide image.
 */
package com.fenlevel.feature.search

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.Event
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.feature.search.databinding.SearchAutosuggestItemProductBinding
import com.fenlevel.feature.search.databinding.SearchAutosuggestItemSearchBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.ProductSuggestion
import com.fenlevel.shared.book.model.SearchSuggestion
import com.fenlevel.shared.book.model.SuggestionsResponse

class SuggestionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set whenever a search row or its populate button is tapped, and read by observers through
     * selectedSearchSuggestion.
     */
    private val _selectedSearchSuggestion = MutableLiveData<SelectedSearchSuggestion>()
    /**
     * Gets a new Event instance on every product tap, so repeated taps still emit fresh values.
     */
    private val _suggestionSelectedEvent = MutableLiveData<Event<Unit>>()

    /**
     * first is the term the response was fetched for, which is used for bolding and analytics, and
     * second is the response. The setter calls notifyDataSetChanged with no diffing, so each
     * assignment rebinds every visible row.
     */
    var suggestionsResponse: Pair<String, SuggestionsResponse> = "" to SuggestionsResponse.noSuggestions()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val selectedSearchSuggestion
        get() = _selectedSearchSuggestion as LiveData<SelectedSearchSuggestion>

    val suggestionSelectedEvent
        get() = _suggestionSelectedEvent as LiveData<Event<Unit>>

    /**
     * Goes through the setter, so the rows disappear from screen at once.
     */
    fun clearData() {
        suggestionsResponse = "" to SuggestionsResponse.noSuggestions()
    }

    override fun getItemCount(): Int {
        // For example, 3 searches and 2 products give 5 rows: positions 0 to 2 are searches and
        // positions 3 and 4 are products.
        return suggestionsResponse.second.searches.size + suggestionsResponse.second.products.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < 0 || position > itemCount -> {
                throw IndexOutOfBoundsException("Invalid item position")
            }

            // With 3 searches, position 2 gets the search layout and position 3 falls through to
            // the product layout.
            position < suggestionsResponse.second.searches.size -> {
                R.layout.search_autosuggest_item_search
            }

            else -> {
                R.layout.search_autosuggest_item_product
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchSuggestionViewHolder -> {
                // Search rows sit at the front, so position indexes searches directly.
                holder.bind(suggestionsResponse.second.searches[position], suggestionsResponse.first)
            }

            is ProductSuggestionViewHolder -> {
                // Skips past the search rows: with 3 searches, position 4 maps to products[1].
                holder.bind(
                    suggestionsResponse.second.products[position - suggestionsResponse.second.searches.size],
                    suggestionsResponse.first
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            R.layout.search_autosuggest_item_search -> {
                val binding = SearchAutosuggestItemSearchBinding.inflate(layoutInflater, parent, false)
                // The lambda forwards the holder's selection into the LiveData by setting value,
                // which happens on the main thread where clicks arrive.
                return SearchSuggestionViewHolder(binding) {
                    _selectedSearchSuggestion.value = it
                }
            }

            R.layout.search_autosuggest_item_product -> {
                val binding = SearchAutosuggestItemProductBinding.inflate(layoutInflater, parent, false)
                // Carries no payload and only signals that a product was picked, because the
                // holder handles navigation itself.
                return ProductSuggestionViewHolder(binding) {
                    _suggestionSelectedEvent.value = Event(Unit)
                }
            }

            else -> {
                // Only the two layout ids produced by getItemViewType are expected here.
                throw IllegalStateException("Unknown view type")
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only clear out memory that was taken up by any images being loaded
        when (holder) {
            is ProductSuggestionViewHolder -> {
                holder.recycle()
            }
        }
    }

    /**
     * Binds one product suggestion. bind must run before the row is shown because it installs the
     * click listener and loads the cover.
     */
    class ProductSuggestionViewHolder(
        private val binding: SearchAutosuggestItemProductBinding,
        val clickHandler: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun displayContributors(suggestion: ProductSuggestion) {
            // Both branches set visibility because reused views may still carry the previous row's
            // state.
            if (suggestion.author.isNullOrEmpty()) {
                binding.textContributors.visibility = View.GONE
            } else {
                binding.textContributors.text = suggestion.author
                binding.textContributors.visibility = View.VISIBLE
            }
        }

        private fun displayFormat(suggestion: ProductSuggestion) {
            val bookFormat = suggestion.bookFormat
            if (bookFormat == null) {
                binding.textFormat.visibility = View.GONE
            } else {
                // Shows the format's name property exactly as it is.
                binding.textFormat.text = bookFormat.name
                binding.textFormat.visibility = View.VISIBLE
            }
        }

        private fun displayImage(suggestion: ProductSuggestion) {
            // Initially drawable
            Glide.with(binding.root)
                .load(suggestion.bookCover.medium.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
            // Describes the cover image for accessibility services.
            binding.image.contentDescription = suggestion.bookCover.medium.altText
        }

        private fun displayPricing(suggestion: ProductSuggestion) {
            // A blank or whitespace-only price is hidden as well as a null one, and the same rule
            // applies to the rrp below.
            if (suggestion.sellingPriceFormatted.isNullOrBlank()) {
                binding.textPriceSelling.visibility = View.GONE
            } else {
                binding.textPriceSelling.text = suggestion.sellingPriceFormatted
                binding.textPriceSelling.visibility = View.VISIBLE
            }

            if (suggestion.rrpFormatted.isNullOrBlank()) {
                binding.textPriceRrp.visibility = View.GONE
            } else {
                binding.textPriceRrp.text = suggestion.rrpFormatted
                binding.textPriceRrp.visibility = View.VISIBLE
            }
        }

        private fun displayTitle(suggestion: ProductSuggestion) {
            binding.textTitle.text = suggestion.title
        }

        private fun setClickable(suggestion: ProductSuggestion, searchTerm: String) {
            val typedValue = TypedValue()
            // Resolving the theme attribute gives the row the theme's pressed-state background.
            binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            binding.root.setBackgroundResource(typedValue.resourceId)
            // On tap it notifies adapter observers first, then logs the search term and ISBN, then
            // navigates to the product page for that ISBN.
            binding.root.setOnClickListener {
                clickHandler.invoke()
                AnalyticsManager.getInstance(binding.context).apply {
                    trackSearch(searchTerm)
                    trackViewSearchResults(suggestion.isbn)
                }
                binding.findNavController().safeNavigate(SearchFragmentDirections.actionToPdp(suggestion.isbn))
            }
        }

        fun bind(suggestion: ProductSuggestion, searchTerm: String) {
            // The strikethrough flag is OR-ed in, so rebinding the same view several times leaves
            // it unchanged.
            binding.textPriceRrp.paintFlags = binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // The listener is replaced on every bind, so a reused row acts on its current
            // suggestion and not a stale one.
            setClickable(suggestion, searchTerm)
            displayImage(suggestion)

            displayTitle(suggestion)
            displayContributors(suggestion)
            displayFormat(suggestion)
            displayPricing(suggestion)
        }

        fun recycle() {
            // Cancels any pending cover load and frees the bitmap, so a recycled view cannot flash
            // an earlier book's cover.
            Glide.with(binding.root).clear(binding.image)
        }

    }

    class SearchSuggestionViewHolder(
        private val binding: SearchAutosuggestItemSearchBinding,
        val clickHandler: (SelectedSearchSuggestion) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun displayText(suggestionText: String, searchTerm: String) {
            val spannableStringBuilder = SpannableStringBuilder(suggestionText)

            // The match is case-sensitive and uses only the first occurrence. For example, with
            // "harry potter" and term "potter" the index is 6 and characters 6 to 12 become bold.
            // With term "Potter" nothing is bolded.
            val searchTermIndex = suggestionText.indexOf(searchTerm, ignoreCase = false)
            if (searchTermIndex != -1) {
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    searchTermIndex,
                    searchTermIndex + searchTerm.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            binding.textSuggestion.text = spannableStringBuilder
        }

        private fun setClickable(suggestion: SearchSuggestion) {
            val typedValue = TypedValue()
            binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            binding.root.setBackgroundResource(typedValue.resourceId)
            binding.root.setOnClickListener {
                // Tapping the row asks for an immediate search, while the button below only passes
                // the text along with searchImmediately set to false.
                clickHandler.invoke(SelectedSearchSuggestion(suggestion.text, true))
            }

            binding.buttonPopulateSearch.setOnClickListener {
                clickHandler.invoke(SelectedSearchSuggestion(suggestion.text, false))
            }
        }

        fun bind(suggestion: SearchSuggestion, searchTerm: String) {
            displayText(suggestion.text, searchTerm)
            setClickable(suggestion)
        }

    }

    /**
     * The flag tells the observer whether to run the search right away or only fill in the query.
     */
    data class SelectedSearchSuggestion(
        val searchTerm: String,
        val searchImmediately: Boolean
    )

}
