/*
 * Shows one book's customer reviews, a page at a time, in a dialog fragment, with the view model's
 * reviews LiveData as the single source of screen state. onViewCreated fetches page 1 only when no
 * state exists yet, then observeReviews switches between the loading, error and list views. Each
 * success rebuilds the sort dropdown, the title count, the list adapter and the pagination buttons
 * from the returned PaginationMeta. Sort picks and page buttons call recycle(), then fetch again,
 * and the result returns through the same observer.
 */
package com.fenlevel.feature.pdp.customerReview

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.pdp.R
import com.fenlevel.feature.pdp.databinding.FragmentCustomerReviewBinding
import com.fenlevel.shared.review.model.PaginationMeta
import com.fenlevel.shared.review.model.ReviewSort

/**
 * A null factoryProducer lets viewModels fall back to the fragment's default factory.
 */
class CustomerReviewFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null)
    : EdgeToEdgeDialogFragment(R.layout.fragment_customer_review) {

    private val binding: FragmentCustomerReviewBinding by viewBinding(FragmentCustomerReviewBinding::bind)
    private val args: CustomerReviewFragmentArgs by navArgs()
    private val viewModel: CustomerReviewViewModel by viewModels(factoryProducer = factoryProducer)
    private lateinit var customerReviewAdapter: CustomerReviewAdapter
    /**
     * Page number of the latest request, starting at 1 to match the first load; the error retry
     * falls back to it when the error carries no pagination data.
     */
    private var requestedPage = 1
    override val appBar: AppBarLayout get() = binding.appBar
    override val appBarId: Int? get() = R.id.app_bar
    override val rootContainer: View get() = binding.root
    override val statusBarGradient: View get() = binding.statusBarGradient
    override val toolbar: View get() = binding.linearAppbarContent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(
            findNavController()
        )

        // The argument stays in the navigation args, so the snackbar shows each time the view is
        // created while it is true.
        if (args.isReviewPosted) binding.root.snackbar(R.string.info_post_review_success, Snackbar.LENGTH_LONG).show()

        // The first load is always page 1 with no sort; a recreated view keeps the loaded state.
        if (viewModel.reviews.value == null) viewModel.fetchReviewsByPage(args.isbn, 1, null)
        observeReviews()
    }

    private fun observeReviews() {
        viewModel.reviews.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    binding.scroll.isVisible = true
                    binding.error.root.isVisible = false
                    binding.frameLoadingAction.isVisible = false
                    // The current page is passed on, so changing the sort reloads this same page
                    // instead of returning to page 1.
                    setReviewsSort(it.data.paginationMeta.currentPage)
                    binding.textScreenTitle.text = getString(
                        R.string.title_screen_customer_reviews,
                        it.data.paginationMeta.total.toString()
                    )
                    // A fresh adapter is built on every success. recycle() removes the decoration
                    // before each page or sort request, so adding it again below leaves one copy
                    // instead of stacked bottom offsets.
                    customerReviewAdapter = CustomerReviewAdapter()
                    customerReviewAdapter.reviews = it.data.data.toTypedArray()
                    with(binding.recycler) {
                        layoutManager = LinearLayoutManager(requireContext())
                        adapter = customerReviewAdapter
                        addItemDecoration(itemDecorator)
                    }
                    setUpPagination(it.data.paginationMeta)
                }
                is Resource.Error -> {
                    binding.scroll.isVisible = false
                    binding.error.root.isVisible = true
                    binding.frameLoadingAction.isVisible = false
                    ErrorViewHolder(binding.error).bind(
                        GenericErrorUtil.getErrorMessage(
                            it.error,
                            requireContext()
                        )
                    ) { _ ->
                        val currentPage = it.data?.paginationMeta?.currentPage ?: requestedPage
                        viewModel.fetchReviewsByPage(args.isbn, currentPage, viewModel.currentSort)
                    }
                }
                is Resource.Loading -> {
                    binding.scroll.isVisible = false
                    binding.error.root.isVisible = false
                    binding.frameLoadingAction.isVisible = true
                }
            }
        }
    }

    /**
     * Clears the bottom-offset decoration and the shown rows before a new fetch. It reads
     * customerReviewAdapter, so it is only called from listeners that a success has already set
     * up.
     */
    private fun recycle() {
        binding.recycler.removeItemDecoration(itemDecorator)
        customerReviewAdapter.reviews = emptyArray()
    }

    private fun scrollToTopOfFragment() {
        binding.scroll.smoothScrollTo(0, 0)
    }

    private fun setReviewsSort(currentPage: Int) {
        (binding.textInputSort.editText as AutoCompleteTextView).setAdapter(
            ArrayAdapter(
                binding.context,
                android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1,
                SORT_BY_ITEMS
            )
        )
        // ArrayAdapter reports an item's position as its id, so id indexes SORT_BY_ITEMS. For
        // example, "Most votes" at index 3 maps to VOTES_DESC, and index 5 falls to the else
        // branch.
        binding.autoCompleteSort.setOnItemClickListener { _, _, _, id ->
            recycle()

            val sort = when (id.toInt()) {
                0 -> ReviewSort.RATING_ASC
                1 -> ReviewSort.RATING_DESC
                2 -> ReviewSort.VOTES_ASC
                3 -> ReviewSort.VOTES_DESC
                4 -> ReviewSort.RECENT_ASC
                else -> ReviewSort.RECENT_DESC
            }
            // Recorded so that a failed sort request retries the same page.
            requestedPage = currentPage
            viewModel.fetchReviewsByPage(args.isbn, currentPage, sort)
        }
    }

    private fun setUpPagination(paginationMeta: PaginationMeta) {
        val colorStrokeButtonDisabled = binding.context.getColor(R.color.colorStrokeButtonDisabled)
        val colorPrimary = binding.context.getColor(R.color.colorPrimary)
        val nextPageNumber = paginationMeta.currentPage + 1
        val prevPageNumber = paginationMeta.currentPage - 1

        // The row is hidden only when totalPages is exactly 1.
        binding.relativePaginationLayout.isVisible = paginationMeta.totalPages != 1
        binding.textCurrentPageNumber.text = paginationMeta.currentPage.toString()
        binding.textTotalPagesNumber.text = paginationMeta.totalPages.toString()

        // For example, with currentPage 3 and lastPage 3, Prev is enabled and requests page 2,
        // while Next is disabled.
        if (paginationMeta.currentPage > 1) {
            binding.buttonPrev.isEnabled = true
            binding.buttonPrev.setColorFilter(colorPrimary)
            // Each listener captures the page number computed from this response's metadata. A
            // disabled button keeps its old listener, but isEnabled = false stops the clicks.
            binding.buttonPrev.setOnClickListener { handlePaginationButtonClick(prevPageNumber) }
        } else {
            binding.buttonPrev.setColorFilter(colorStrokeButtonDisabled)
            binding.buttonPrev.isEnabled = false
        }

        // The upper bound for Next comes from lastPage, while the shown total comes from
        // totalPages.
        if (paginationMeta.currentPage < paginationMeta.lastPage) {
            binding.buttonNext.isEnabled = true
            binding.buttonNext.setColorFilter(colorPrimary)
            binding.buttonNext.setOnClickListener { handlePaginationButtonClick(nextPageNumber) }
        } else {
            binding.buttonNext.setColorFilter(colorStrokeButtonDisabled)
            binding.buttonNext.isEnabled = false
        }
    }

    /**
     * recycle() runs first to clear the old page. requestedPage is set before the fetch so the
     * error retry knows the target, and the current sort is kept.
     */
    private fun handlePaginationButtonClick(nextPageNumber: Int) {
        //handle pagination button click by scrolling to top and fetching current page
        //of reviews
        recycle()
        requestedPage = nextPageNumber
        viewModel.fetchReviewsByPage(args.isbn, nextPageNumber, viewModel.currentSort)
        scrollToTopOfFragment()
    }

    private val itemDecorator: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets a 90 dp gap below it, converted to pixels for the current display
            // density.
            outRect.bottom = binding.context.dpToPx(REVIEW_BOTTOM_MARGIN)
        }
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()

        binding.root.applyEdgeToEdgeInsets(consume = false) { insets ->
            bottomMargin = insets.bottom
        }
    }

    companion object {
        private const val REVIEW_BOTTOM_MARGIN = 90
        /**
         * The order must match the id-to-ReviewSort mapping in setReviewsSort, because the
         * position in this list is the id used there.
         */
        private val SORT_BY_ITEMS = listOf(
            "Lowest rated",
            "Highest rated",
            "Least votes",
            "Most votes",
            "Oldest",
            "Most recent"
        )
    }
}
