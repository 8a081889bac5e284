package com.fenlevel.feature.plp.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.plp.R
import com.fenlevel.feature.plp.databinding.FragmentFilterOptionsBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOption
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import com.fenlevel.navigation.plp.filter.getSelected

/**
 * The filter options screen (destination dialog_plp_filter_options): the options of one filter
 * type, opened from the filter dialog. Rating and price take one option, format and category any
 * number. A category with sub-categories opens them in another options screen, where "select all"
 * chooses the category itself. Each choice goes into the shared FilterViewModel's filters at once;
 * "view items" applies them to the list, as the filter dialog's button does.
 */
class FilterOptionsFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_filter_options) {
    override val rootContainer: View get() = binding.root
    override val toolbar: View get() = binding.linearAppbarContent
    override val statusBarGradient: View get() = binding.statusBarGradient
    override val appBar: AppBarLayout get() = binding.appBar
    override val appBarId: Int get() = R.id.app_bar

    companion object {
        /**
         * A price filter choice: minPrice/maxPrice of the search (null = no bound). The label's
         * resource id doubles as the option id.
         */
        enum class PriceRange(@StringRes val labelId: Int, val minPrice: Int?, val maxPrice: Int?) {
            ALL(R.string.label_price_all, null, null),
            UNDER_5(R.string.label_price_under_5, null, 5),
            FROM_5_TO_10(R.string.label_price_5_to_10, 5, 10),
            FROM_10_TO_20(R.string.label_price_10_to_20, 10, 20),
            OVER_20(R.string.label_price_over_20, 20, null),
        }

        /** The range with exactly these bounds; ALL when none has them. */
        fun findPriceRange(minPrice: Int?, maxPrice: Int?): PriceRange =
            PriceRange.values().firstOrNull { it.minPrice == minPrice && it.maxPrice == maxPrice } ?: PriceRange.ALL
    }

    /** Shared with the filter dialog and the other options screens of the activity. */
    private val viewModel: FilterViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding: FragmentFilterOptionsBinding by viewBinding(FilterOptionsFragmentBindingFunction)
    private val args: FilterOptionsFragmentArgs by navArgs()
    private val adapter = FilterOptionsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Brand_FullScreenDialog)
        // The shown options are marked from the current filters once, when the screen opens.
        if (savedInstanceState == null) viewModel.initSelectedOptions(args.filterType, args.options)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.Widget_Brand_DialogSlide)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title = args.title
            setNavigationOnClickListener {
                leaveOptions()
                findNavController().popBackStack()
            }
            setNavigationContentDescription(R.string.action_close)
            setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)
        }

        // Only a sub-category level can be chosen as a whole.
        binding.groupSelectAll.isVisible = args.isSubOptionsFragment
        binding.constraintSelectAll.setOnClickListener {
            viewModel.toggleSelectAll()
            updateFilters()
        }

        adapter.onOptionClickListener = ::onOptionClicked
        binding.recyclerResults.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerResults.adapter = adapter

        binding.buttonViewItems.setOnClickListener {
            viewModel.applyFilter.value = true
            // Closes this screen, any options screens below it and the filter dialog.
            findNavController().popBackStack(R.id.dialog_plp_filter, true)
        }

        viewModel.selectedOptions.observe(viewLifecycleOwner) { options ->
            adapter.selectedOptions = options
            binding.imageSelectAll.setImageResource(
                if (options?.selectAll == true) R.drawable.ic_option_checked_black_20dp else R.drawable.ic_option_unchecked_black_20dp
            )
        }
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        binding.root.applyEdgeToEdgeInsets(consume = false) { insets ->
            bottomMargin = insets.bottom
        }
    }

    /** Back closes the dialog through cancel, which the navigator pops. */
    override fun onCancel(dialog: DialogInterface) {
        leaveOptions()
        super.onCancel(dialog)
    }

    private fun onOptionClicked(option: SelectableFilterOption) {
        // Choosing one option while the whole category is chosen turns select all off.
        val shouldUpdateSelectAll = viewModel.selectedOptions.value?.selectAll == true
        when (args.filterType) {
            FilterType.CATEGORY -> if (option.subOptions.isNotEmpty()) {
                findNavController().safeNavigate(
                    FilterOptionsFragmentDirections.actionToPlpFilterOptions(
                        FilterType.CATEGORY,
                        option.name,
                        SelectableFilterOptions(option.selected, option.subOptions),
                        isSubOptionsFragment = true
                    )
                )
                return
            } else {
                viewModel.toggleCategoryFilterOption(option, shouldUpdateSelectAll)
            }
            FilterType.FORMAT -> viewModel.toggleFormatFilterOption(option, shouldUpdateSelectAll)
            FilterType.RATING, FilterType.PRICE -> viewModel.selectSingleFilterOption(option, false)
        }
        updateFilters()
    }

    /** Puts the options chosen on this screen into the shared filters. */
    private fun updateFilters() {
        val filters = viewModel.filters.value ?: return
        val selected = viewModel.selectedOptions.value?.options.orEmpty().filter { it.selected }
        viewModel.updateFilters(
            when (args.filterType) {
                // Categories are chosen at any depth, so they are read from the whole tree.
                FilterType.CATEGORY -> filters.copy(
                    categoryId = viewModel.categoriesTree.options.getSelected().map { it.id }.ifEmpty { null }
                )
                FilterType.FORMAT -> filters.copy(formatId = selected.map { it.id }.ifEmpty { null })
                FilterType.RATING -> filters.copy(minRating = selected.firstOrNull()?.id?.toFloat())
                FilterType.PRICE -> {
                    val range = PriceRange.values().firstOrNull { it.labelId == selected.firstOrNull()?.id } ?: PriceRange.ALL
                    filters.copy(minPrice = range.minPrice, maxPrice = range.maxPrice)
                }
            }
        )
    }

    /**
     * Leaving a sub-category level shows its parent's level again, from the updated tree, on the
     * screen below; leaving the first level ends the options.
     */
    private fun leaveOptions() {
        if (!args.isSubOptionsFragment) {
            viewModel.clearSelectedOptions()
            return
        }
        val shown = viewModel.selectedOptions.value?.options?.firstOrNull() ?: return
        val grandparent = viewModel.findGrandparent(viewModel.categoriesTree, shown.id)
        viewModel.updateSelectedOption(
            grandparent?.let { SelectableFilterOptions(it.selected, it.subOptions) }
                ?: SelectableFilterOptions(false, viewModel.categoriesTree.options)
        )
    }
}
