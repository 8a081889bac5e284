/*
 * Presents a full-screen dialog for editing product-list filters, with a delivery switch, a shop
 * picker and rows for category, format, rating and price. The navigation arguments are read in
 * onCreate and seed the activity-scoped FilterViewModel. This seeding happens only when the view
 * model has no filters yet. Every emission of the view model's filters LiveData clears and
 * re-inflates all rows, so the rows always mirror that value. Tapping a row loads an option tree
 * into the view model and then navigates to the options screen. A chosen shop returns through a
 * fragment result and the shop options sheet through an observer, and dismiss or cancel reset the
 * shared view models.
 */
package com.fenlevel.feature.plp.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.setDrawableTint
import com.fenlevel.common.util.setTint
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.plp.R
import com.fenlevel.feature.plp.databinding.FragmentFilterBinding
import com.fenlevel.feature.plp.databinding.ItemFilterCategoryBinding
import com.fenlevel.feature.plp.databinding.ItemFilterDeliveryBinding
import com.fenlevel.feature.plp.databinding.ItemFilterStockBinding
import com.fenlevel.feature.plp.extension.numberOfActiveFilters
import com.fenlevel.feature.plp.filter.shop.ShopOptionsViewModel
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOption
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import com.fenlevel.shared.book.model.FilterCategory
import com.fenlevel.shared.book.model.Filters
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.util.FeatureFlag

/**
 * The optional factory producer is passed to both activityViewModels delegates. Both view models
 * are therefore scoped to the activity and outlive this dialog's view.
 */
class PlpFilterDialogFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_filter) {
    /**
     * These overrides supply EdgeToEdgeDialogFragment with views through the binding. They are
     * only valid while the view exists.
     */
    override val rootContainer: View get() = binding.root
    override val toolbar: View get() = binding.linearAppbarContent
    override val statusBarGradient: View get() = binding.statusBarGradient
    override val appBar: AppBarLayout get() = binding.appBar
    override val appBarId: Int get() = R.id.app_bar

    companion object {
        val EMPTY_FILTER = SearchParameters()
    }

    /**
     * The view model is activity-scoped, so its state survives after this dialog closes. That is
     * why dismiss and onCancel reset it explicitly.
     */
    private val viewModel: FilterViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val shopOptionsViewModel: ShopOptionsViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding: FragmentFilterBinding by viewBinding(FragmentFilterBinding::bind)
    private val args: PlpFilterDialogFragmentArgs by navArgs()

    private val featureFlagManager: FeatureFlagManager = FeatureFlagManager.getInstance()

    /**
     * The field is nullable because the item exists only after inflateMenu in onViewCreated. The
     * filters observer uses a safe call on it.
     */
    private var resetMenuItem: MenuItem? = null
    /**
     * A value of -1 in the navigation args is stored as null. For example, -1 becomes null and 10
     * stays 10.
     */
    private var allowedMaxPriceFilter: Int? = null
    private var allowedMinPriceFilter: Int? = null
    /**
     * These are the filters the list was opened with. Any filter already set here has its row
     * hidden in updateAvailableFilters.
     */
    private lateinit var originalFilters: SearchParameters
    /**
     * Seeds the view model, but only on the first creation of the view while the view model's
     * filters are still null.
     */
    private lateinit var currentFilters: SearchParameters
    private lateinit var allowedFilters: Filters
    /**
     * Both maps are id-to-name lookups used to build row subtitles. Categories are flattened
     * across every nesting level.
     */
    private lateinit var allowedFilterCategories: Map<Int, String>
    private lateinit var allowedFilterFormats: Map<Int, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Brand_FullScreenDialog)

        originalFilters = args.originalFilters
        currentFilters = args.currentFilters
        allowedMinPriceFilter =
            if (args.allowedMinPriceFilter == -1) null else args.allowedMinPriceFilter
        allowedMaxPriceFilter =
            if (args.allowedMaxPriceFilter == -1) null else args.allowedMaxPriceFilter
        allowedFilters = args.allowedFilters.toFilters()
        allowedFilterCategories = getAllCategories(allowedFilters)

        allowedFilterFormats = allowedFilters.formats.associate { it.id to it.name }

        // A missing or -1 shop id becomes null, and the shop filter is set only when both id and
        // name are present. For example, id 7 with no name gives null, which clears the shop
        // filter.
        setFragmentResultListener("StoreFragment.Result") { _, bundle ->
            val shopId = bundle.getInt("StoreFragment.ShopId", -1).let { if (it == -1) null else it }
            val shopName = bundle.getString("StoreFragment.ShopName")
            val shopDetails = shopId?.let { shopName?.let { name -> it to name } }
            viewModel.updateOrClearShopFilter(shopDetails)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen("filter")
    }

    /**
     * This runs on every start so the dialog window fills the screen and uses the slide animation.
     */
    override fun onStart() {
        super.onStart()

        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setWindowAnimations(R.style.Widget_Brand_DialogSlide)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                dismiss()
            }
            setNavigationContentDescription(R.string.action_close)
            // The listener does not check which menu item was tapped, and returning true marks the
            // click as handled.
            setOnMenuItemClickListener {
                viewModel.toggleResetAll()
                true
            }
            setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)
            inflateMenu(R.menu.plp_filter)
        }
        // This lookup must come after inflateMenu, otherwise the item would not exist yet. Its
        // enabled state is then driven by the filters observer.
        resetMenuItem = binding.toolbar.menu?.findItem(R.id.action_reset)

        binding.buttonViewItems.setOnClickListener {
            viewModel.applyFilter.value = true
            dismiss()
        }
        // Observers are registered before the view model is seeded, so whatever value it ends up
        // holding reaches updateAvailableFilters.
        setupObservers()

        // This local shadows the field of the same name. A non-null value means the
        // activity-scoped model already holds edits, and those are kept rather than replaced by
        // the nav args.
        val currentFilters = viewModel.filters.value

        if (currentFilters == null) {
            // Init viewModel filters only if they have not been initialized yet
            viewModel.initFilters(currentFilters = this.currentFilters, originalFilters = this.originalFilters)
        }

        // Also contains the non-selected items, thus the full tree; reset restores it
        viewModel.initOriginalCategoriesTree(
            SelectableFilterOptions(selectAll = false, allowedFilters.categories.map { SelectableFilterOption.fromFilterCategory(it, currentFilterOptions = emptyList()) })
        )
    }

    /**
     * Adds the bottom inset as the root's bottom margin. Because consume is false, the insets
     * still reach other views.
     */
    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        binding.root.applyEdgeToEdgeInsets(consume = false) { insets ->
            bottomMargin = insets.bottom
        }
    }

    /**
     * For each emission, reset is enabled only when the active-filter count is above zero; null
     * filters leave it disabled. All rows are then rebuilt from the new value.
     */
    private fun setupObservers() = with(viewModel) {
        filters.observe(viewLifecycleOwner) { newFilters ->
            // handle the numberOfActiveFilters
            resetMenuItem?.isEnabled = newFilters?.numberOfActiveFilters().let { it != null && it > 0 }

            updateAvailableFilters(newFilters)
        }
    }

    // filters are filtered by the ones shown previously
    private fun updateAvailableFilters(newFilters: SearchParameters?) {
        // Both containers are emptied first, so repeated emissions never stack duplicate rows.
        // Each call re-inflates every row from scratch.
        binding.linearContentStock.removeAllViews()
        binding.linearContent.removeAllViews()

        // Stock view button;
        if (originalFilters.inStockOnline.not()) {
            // The delivery switch appears only when the list was not already opened limited to
            // in-stock-online items.
            addDeliveryFilterItem(newFilters)
        }

        // The shop row needs two conditions: no shop fixed by the original filters and the
        // SHOPS_VERTICAL feature flag enabled.
        if (originalFilters.shopId == null && featureFlagManager.isFeatureEnabled(FeatureFlag.SHOPS_VERTICAL)) {
            addStockFilterItem(newFilters)
        }

        // The stock section is hidden whenever neither the delivery nor the shop row was added.
        if (binding.linearContentStock.childCount > 0) {
            binding.linearContentStock.visibility = View.VISIBLE
        } else {
            binding.linearContentStock.visibility = View.GONE
        }

        // Category
        if (originalFilters.categoryId.isNullOrEmpty()) {
            addFilterItem(R.drawable.ic_category_primary_24dp, R.string.title_category, currentCategoriesForDisplay(newFilters)) {
                openFilterOptionsScreen(FilterType.CATEGORY, newFilters)
            }
        }

        // Format
        if (originalFilters.formatId.isNullOrEmpty()) {
            addFilterItem(R.drawable.ic_filter_format_primary_20dp, R.string.title_format, currentFormatsForDisplay(newFilters)) {
                openFilterOptionsScreen(FilterType.FORMAT, newFilters)
            }
        }

        // Rating
        if (originalFilters.minRating == null) {
            addFilterItem(R.drawable.ic_filter_rating_primary_20dp, R.string.title_rating, currentRatingForDisplay(newFilters)) {
                openFilterOptionsScreen(FilterType.RATING, newFilters)
            }
        }

        // Price
        if (originalFilters.minPrice == null || originalFilters.maxPrice == null) {
            addFilterItem(R.drawable.ic_filter_price_primary_16dp, R.string.title_price, currentPriceForDisplay(newFilters)) {
                openFilterOptionsScreen(FilterType.PRICE, newFilters)
            }
        }
    }

    /**
     * Resets the shared view models before closing, because their activity scope would otherwise
     * keep this dialog's state.
     */
    override fun dismiss() {
        viewModel.applyFilter.value = false
        viewModel.clearFilters()
        shopOptionsViewModel.clearOptions()
        super.dismiss()
    }

    /** Back closes the dialog through cancel rather than dismiss(), so the same state is cleared here. */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.applyFilter.value = false
        viewModel.clearFilters()
        shopOptionsViewModel.clearOptions()
        super.onCancel(dialog)
    }

    /**
     * The subtitle is shown only when it is non-blank; otherwise the view keeps its layout
     * default. An empty joined list, for example, is treated as blank.
     */
    private fun addFilterItem(
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int,
        subTitle: String? = null,
        onClick: () -> Unit
    ) {
        val inflater = layoutInflater
        val container = binding.linearContent
        val itemBinding = ItemFilterCategoryBinding.inflate(inflater, container, false)
        itemBinding.imageIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes))
        itemBinding.textTitle.text = requireContext().getText(labelRes)
        if (!subTitle.isNullOrBlank()) {
            itemBinding.textSubTitle.text = subTitle
            itemBinding.textSubTitle.visibility = View.VISIBLE
        }
        itemBinding.root.setOnClickListener {
            onClick.invoke()
        }
        container.addView(itemBinding.root)
    }

    /**
     * A selected shop shows its name in place of the hint. While in-stock-online is on, the row is
     * disabled and every part is tinted with the lighter text colour.
     */
    private fun addStockFilterItem(newFilters: SearchParameters?) {
        val inflater = layoutInflater
        val container = binding.linearContentStock
        val itemBinding = ItemFilterStockBinding.inflate(inflater, container, false)
        currentShopForDisplay(newFilters)?.let {
            itemBinding.textStore.text = it
            itemBinding.textStore.isVisible = true
            itemBinding.textHint.isVisible = false
        }
        itemBinding.root.setOnClickListener {
            // With no shop chosen, the click opens the shop picker. With a shop already chosen, it
            // opens the options sheet to clear or change that shop.
            if (newFilters?.shopId == null) {
                findNavController().safeNavigate(PlpFilterDialogFragmentDirections.actionToShops("", true))
            } else {
                openShopOptionsSheet()
            }
        }
        if (newFilters?.inStockOnline == true) {
            itemBinding.root.isEnabled = false
            ContextCompat.getColor(requireContext(), R.color.colorTextLighter).let { color ->
                itemBinding.imageIcon.setTint(color)
                itemBinding.textTitle.setTextColor(color)
                itemBinding.textHint.setTextColor(color)
                itemBinding.textHint.setDrawableTint(color)
                itemBinding.textStore.setTextColor(color)
                itemBinding.textStore.setDrawableTint(color)
            }
        }
        container.addView(itemBinding.root)
    }

    private fun addDeliveryFilterItem(newFilters: SearchParameters?) {
        val inflater = layoutInflater
        val container = binding.linearContentStock
        val itemBinding = ItemFilterDeliveryBinding.inflate(inflater, container, false)
        // The checked state is set before the listener is attached. This keeps the initial
        // assignment from triggering an update.
        itemBinding.switchDelivery.isChecked = newFilters?.inStockOnline == true
        // On each toggle, the view model's current filters are copied with only inStockOnline
        // changed. If the filters are null, nothing happens.
        itemBinding.switchDelivery.setOnCheckedChangeListener { _, checked ->
            viewModel.filters.value?.let { filters ->
                viewModel.updateFilters(filters.copy(inStockOnline = checked))
            }
        }
        container.addView(itemBinding.root)
    }

    private fun openShopOptionsSheet() {
        val owner = requireActivity()
        // LiveData ignores a second registration of the same observer with the same owner.
        // Repeated taps therefore do not stack callbacks, and the observer is removed along with
        // the view lifecycle.
        ViewModelProvider(owner).get(ShopOptionsViewModel::class.java).options.observe(viewLifecycleOwner, shopOptionsObserver)
        findNavController().safeNavigate(R.id.fragment_plp_shop_options)
    }

    /**
     * The sheet's choice as (clear selection, choose different): clearing drops the shop filter,
     * choosing different sends the user to pick another shop.
     */
    val shopOptionsObserver = Observer<Pair<Boolean, Boolean>?> {
        // A null value is ignored. Only the first flag decides between clearing the shop and
        // choosing another.
        it?.apply {
            if (first) {
                viewModel.updateOrClearShopFilter(shop = null)
            } else {
                findNavController().safeNavigate(PlpFilterDialogFragmentDirections.actionToShops("", true))
            }
        }
    }

    /**
     * Walks the category tree depth-first, adding each parent before its children. A repeated id
     * keeps the last name seen. For example, Fiction(1) with child Crime(4) yields {1: Fiction, 4:
     * Crime}.
     */
    private fun getAllCategories(filters: Filters): Map<Int, String> {
        val result = mutableMapOf<Int, String>()

        fun extractAllCategories(output: MutableMap<Int, String>, categories: List<FilterCategory>) {
            for (category in categories) {
                output += category.id to category.name

                extractAllCategories(output, category.subCategories)
            }
        }

        extractAllCategories(result, filters.categories)

        return result
    }

    /**
     * The ALL range returns null, so the price row shows no subtitle. Any other range shows its
     * label.
     */
    private fun currentPriceForDisplay(filters: SearchParameters?): String? {
        val priceRange = FilterOptionsFragment.findPriceRange(filters?.minPrice, filters?.maxPrice)
        return if (priceRange == FilterOptionsFragment.Companion.PriceRange.ALL) {
            null
        } else {
            requireContext().getString(priceRange.labelId)
        }
    }

    /**
     * Ids are joined with the default ", " separator, and an unknown id falls back to its number.
     * For example, [1, 99] with only 1 known gives "Fiction, 99".
     */
    private fun currentCategoriesForDisplay(filters: SearchParameters?): String? {
        return filters?.categoryId?.joinToString { id ->
            allowedFilterCategories[id] ?: id.toString()
        }
    }

    private fun currentFormatsForDisplay(filters: SearchParameters?): String? {
        return filters?.formatId?.joinToString { id ->
            allowedFilterFormats[id] ?: id.toString()
        }
    }

    /**
     * The rating is converted with toInt, and that number both picks the plural form and fills the
     * text. With no minimum rating, the result is null.
     */
    private fun currentRatingForDisplay(filters: SearchParameters?): String? {
        filters?.minRating?.let {
            val quantity = it.toInt()
            return requireContext().resources.getQuantityString(R.plurals.applied_filter_minimum_rating, quantity, quantity)
        }

        return null
    }

    /**
     * A shop id with no entry in the view model's shop names shows the error label instead of a
     * name.
     */
    private fun currentShopForDisplay(filters: SearchParameters?): String? {
        return filters?.shopId?.let {
            viewModel.getShopNames()[it] ?: getString(R.string.label_error_displaying_shop)
        }
    }

    /**
     * Builds every range except ALL. Each option's id is its label resource, the same key that
     * openFilterOptionsScreen derives for the active price.
     */
    private fun generateAllowedPrices(): List<SelectableFilterOption> {
        return FilterOptionsFragment.Companion.PriceRange.values()
            .filterNot { it == FilterOptionsFragment.Companion.PriceRange.ALL }
            .map { priceRange ->
                SelectableFilterOption(priceRange.labelId, requireContext().getString(priceRange.labelId), false, subOptions = emptyList())
            }
    }

    /**
     * The option ids are star counts from 5 down to 1. These match minRating.toInt(), which
     * openFilterOptionsScreen uses for the active rating.
     */
    private fun generateAllowedStarRatings(): List<SelectableFilterOption> = listOf(
        SelectableFilterOption(5, requireContext().getString(R.string.label_five_stars), false, emptyList()),
        SelectableFilterOption(4, requireContext().getString(R.string.label_four_stars), false, emptyList()),
        SelectableFilterOption(3, requireContext().getString(R.string.label_three_stars), false, emptyList()),
        SelectableFilterOption(2, requireContext().getString(R.string.label_two_stars), false, emptyList()),
        SelectableFilterOption(1, requireContext().getString(R.string.label_one_stars), false, emptyList())
    )

    /**
     * Only category options receive the active ids. Format, rating and price options are built
     * with nothing selected.
     */
    private fun openFilterOptionsScreen(filterType: FilterType, parameters: SearchParameters?) {
        val currentlyActiveFilters = when (filterType) {
            FilterType.CATEGORY -> parameters?.categoryId ?: emptyList()
            FilterType.FORMAT -> parameters?.formatId ?: emptyList()
            FilterType.RATING -> listOfNotNull(parameters?.minRating?.toInt())
            FilterType.PRICE -> listOf(FilterOptionsFragment.findPriceRange(parameters?.minPrice, parameters?.maxPrice).labelId)
        }
        val filterOptions: List<SelectableFilterOption> = when (filterType) {
            FilterType.CATEGORY -> allowedFilters.categories.map { SelectableFilterOption.fromFilterCategory(it, currentlyActiveFilters) }
            FilterType.FORMAT -> allowedFilters.formats.map { SelectableFilterOption(it.id, it.name, false, emptyList()) }
            FilterType.RATING -> generateAllowedStarRatings()
            FilterType.PRICE -> generateAllowedPrices()
        }
        val selectableFilterOptions = SelectableFilterOptions(selectAll = false, filterOptions)

        // Initialize shared viewModel with the data for next screen
        viewModel.initCategoriesTree(selectableFilterOptions)

        val title = when (filterType) {
            FilterType.CATEGORY -> requireContext().getString(R.string.title_category)
            FilterType.FORMAT -> requireContext().getString(R.string.title_format)
            FilterType.RATING -> requireContext().getString(R.string.title_choose_minimum_rating)
            FilterType.PRICE -> requireContext().getString(R.string.title_price)
        }

        findNavController().safeNavigate(PlpFilterDialogFragmentDirections.actionToPlpFilterOptions(filterType, title, selectableFilterOptions))
    }
}
