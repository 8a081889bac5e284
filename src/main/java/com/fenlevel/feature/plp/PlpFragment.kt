/*
 * Shows a paged list of books for a search query, a wishlist or the saved-for-later list, and
 * picks the mode from navigation arguments: a wishListId of -1 means no wishlist, and a
 * productListType of SAVE_FOR_LATER selects that list. onViewCreated parses the starting filters
 * and sort from plpQueryString, builds PlpAdapter with listeners that forward item actions to
 * PlpViewModel, subscribes to the view models and back-stack results, and then calls fetchBooks
 * once. Later changes all lead back to fetchBooks, and values already held by the view model take
 * precedence over the parsed originals. These changes come from the sort sheet, the filter screen,
 * the delivery switch, wishlist edits and saved-for-later results. Notify-me choices are kept in
 * fragment fields between the primer dialog and the permission callback.
 */
package com.fenlevel.feature.plp

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.animation.BottomNavItemAnimationHelper
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.auth.collectAuthAwarePaging
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.component.standard.SavedForLaterEmptyViewHolder
import com.fenlevel.common.component.standard.WishListEmptyViewHolder
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.displayTitle
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.primers.BackInStockPrimerFragment
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.MainActivityCallback
import com.fenlevel.common.util.PushManager
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.setTextColorResource
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.common.wishlists.PlpWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.common.wishlists.WishlistViewHelper
import com.fenlevel.feature.plp.databinding.FragmentPlpBinding
import com.fenlevel.feature.plp.extension.numberOfActiveFilters
import com.fenlevel.feature.plp.filter.FilterViewModel
import com.fenlevel.feature.plp.filter.PlpFilterDialogFragment
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Filters
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.productlist.model.MoveToBasketResponse
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.productlist.model.RemoveFromProductListResponse
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.FeatureFlag
import kotlinx.coroutines.launch
import java.net.URLDecoder

/**
 * Fragment displaying a paged product listing for search results, wishlists and saved for later items
 */
class PlpFragment(
    viewModelFactory: (() -> ViewModelProvider.Factory)? = null,
) : EdgeToEdgeDialogFragment(R.layout.fragment_plp),
    WishlistAnyToggleButtonListener,
    WishlistStateChangeListener,
    CallToActionListener {
    /**
     * Navigation arguments read in onViewCreated: plpQueryString, screenTitle, wishListId,
     * productListType and contentContext.
     */
    internal val args by navArgs<PlpFragmentArgs>()

    /**
     * Fragment-scoped, so it outlives view recreation. The four view models below are
     * activity-scoped and shared with other screens; filterViewModel, for example, is how the
     * filter screen hands its choices back. When viewModelFactory is null, the default factory is
     * used.
     */
    internal val viewModel: PlpViewModel by viewModels(factoryProducer = viewModelFactory)
    private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = viewModelFactory)
    private val filterViewModel: FilterViewModel by activityViewModels(factoryProducer = viewModelFactory)
    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = viewModelFactory)
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = viewModelFactory)

    /**
     * The container and toolbar overrides below all resolve their views through this binding.
     */
    internal val binding by viewBinding<FragmentPlpBinding>(FragmentPlpBinding::bind)

    /**
     * Assigned in onViewCreated before setupSortAndFilterButtons runs, and used as the fallback
     * whenever viewModel.currentFilters has no value.
     */
    internal lateinit var originalFilters: SearchParameters
    /**
     * Null when the query string carries no sort, except for wishlists, where onViewCreated
     * replaces null with LAST_ADDED.
     */
    private var originalSort: Sort? = null
    /**
     * Set only on the push path of onNotifyMePrimerResult; while it is null, onPermissionResult
     * does nothing.
     */
    private var bookToNotify: Book? = null
    /**
     * Together with shouldUsePush, holds the last primer choice so onPermissionResult can send the
     * same channels once the permission answer arrives.
     */
    private var shouldUseEmail: Boolean = false
    private var shouldUsePush: Boolean = false
    /**
     * Non-null only when the host context implements MainActivityCallback; otherwise the wishlist
     * animation targets are passed as null.
     */
    private var mainActivityCallback: MainActivityCallback? = null

    /**
     * Created in onViewCreated before observeWishlistUpdateEvents, which needs it.
     */
    private lateinit var wishlistViewHelper: WishlistViewHelper
    /**
     * Created in onViewCreated before any observer that submits items or reads load states.
     */
    internal lateinit var plpAdapter: PlpAdapter

    private lateinit var callToActionViewHelper: CallToActionViewHelper

    /**
     * These overrides hand EdgeToEdgeDialogFragment the views it styles for edge-to-edge layout.
     */
    override val statusBarGradient: View
        get() = binding.statusBarGradient

    override val toolbar: View
        get() = binding.linearAppbarContent

    override val appBar: AppBarLayout
        get() = binding.appBar

    override val appBarId: Int?
        get() = R.id.app_bar

    override val rootContainer: View
        get() = binding.root

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the fragment is created. The granted flag is passed to onPermissionResult.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            onPermissionResult(isGranted)
        }

    /**
     * Order matters here: originalFilters and plpAdapter must be assigned before the observers and
     * setup calls that read them, and the first fetchBooks comes last.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The sort sheet reports its choice through this fragment result key. The listener is
        // registered again each time the view is created.
        setFragmentResultListener("PlpSortFragment.Result") { _: String, bundle: Bundle ->
            onViewCreatedSortResult(bundle)
        }

        // Prefers the contentContext argument and otherwise uses the URL-decoded query-string
        // value, which is null if that key is missing too.
        getAnalyticsManager().setContentContext(args.contentContext ?: parseValueFromQueryString("contentContext"))

        binding.toolbar.apply {
            // An empty screenTitle argument falls back to the decoded "screenTitle" query value.
            title =
                args.screenTitle.ifEmpty {
                    parseValueFromQueryString("screenTitle")
                }
            setTitleTextAppearance(this@PlpFragment.context, R.style.Widget_Brand_Text_Title_Standard)
            setupWithNavController(findNavController())
            // This menu holds the wishlist management item that onProductListChanged later shows
            // or hides.
            inflateMenu(R.menu.plp)
        }

        // Maps the -1 sentinel to null. Every later wishlist check in this class tests wishListId
        // != null.
        viewModel.wishListId = if (args.wishListId == -1) null else args.wishListId
        viewModel.productListType = args.productListType
        val bottomNavAnimationHelper =
            BottomNavItemAnimationHelper()
        wishlistViewHelper =
            WishlistViewHelper(bottomNavAnimationHelper)
        callToActionViewHelper = CallToActionViewHelper()

        // Filters and sort are both parsed from the same plpQueryString.
        originalFilters =
            ApiUtils.parsePlpQueryStringForFilters(args.plpQueryString)
        originalSort =
            ApiUtils.parsePlpQueryStringForSort(args.plpQueryString)

        // For example, a wishlist opened with no sort in its query gets LAST_ADDED, while a search
        // keeps null.
        if (originalSort == null && viewModel.wishListId != null) originalSort = Sort.LAST_ADDED

        // Create adapter for retrieving results
        val shopSelected = sessionShopViewModel.relevantShopId.value != null
        // Snapshot of the mode flags at creation time. shopSelected is kept current later by
        // onShopSelectionChanged, but enableNotifyMeFeature reflects the login state only at this
        // moment.
        val wishListId = viewModel.wishListId
        val showWishlistName = viewModel.wishListId != null
        val isSaveForLaterFeature =
            viewModel.productListType == ProductListType.SAVE_FOR_LATER
        plpAdapter =
            PlpAdapter(
                shopSelected = shopSelected,
                wishListId,
                isWishlistPlp = showWishlistName,
                isSavedForLaterPlp = isSaveForLaterFeature,
                enableNotifyMeFeature = tokenViewModel.isCurrentlyLoggedIn(),
                analyticsItemListName = args.screenTitle,
                wishlistAnyToggleButtonListener = this,
                navController = binding.findNavController(),
                plusViewModel = plusViewModel,
                callToActionListener = this,
            )

        // SAVE_FOR_LATER is tested first, so a saved-for-later list that also carries a wishListId
        // still reports SAVE_FOR_LATER_PLP.
        val analyticsSource =
            when {
                viewModel.productListType == ProductListType.SAVE_FOR_LATER ->
                    AddToBasketEventSource.SAVE_FOR_LATER_PLP
                viewModel.wishListId != null -> AddToBasketEventSource.WISHLIST_PLP
                else -> {
                    AddToBasketEventSource.SEARCH_PLP
                }
            }

        // Per-item callbacks from the adapter are forwarded to the private handlers below.
        plpAdapter.apply {
            addToBasketListener = { book ->
                onAddToBasketFromPlp(analyticsSource, book)
            }
            clickCollectListener = { book, isbn ->
                onClickCollectRequested(book, isbn)
            }
            removeFromSavedForLaterListener = { book ->
                onRemoveFromSavedForLater(book)
            }
            notifyMeListener = { book ->
                onNotifyMeRequested(book)
            }
        }

        // LiveData delivers its current value to a new observer, so the adapter's shopSelected
        // flag is also refreshed right after subscribing.
        sessionShopViewModel.relevantShopId.observe(viewLifecycleOwner) { shopId ->
            onShopSelectionChanged(shopId)
        }

        // The header and footer each get a retry button that calls plpAdapter.retry through
        // onRetryLoad.
        binding.recyclerResults.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Add a footer/header view with loading, error, etc.
            adapter =
                plpAdapter.withLoadStateHeaderAndFooter(
                    header = BookLoadStateAdapter { onRetryLoad() },
                    footer = BookLoadStateAdapter { onRetryLoad() },
                )
        }

        // Click listeners and text updaters
        binding.buttonSort.setOnClickListener {
            openSortSheet()
        }
        binding.buttonFilter.setOnClickListener {
            openFilterScreen()
        }
        // Must run after originalFilters is assigned, because it reads showSortFilterButtons from
        // it.
        setupSortAndFilterButtons()

        // Observe adapter load state and recyclerview items
        observeLoadingState()
        observePlpItems()
        observePlpFilter()
        observeWishlistUpdateEvents()
        observeWishListAndManagementActions()
        observeSaveForLaterUpdateEvents()

        // The helper receives the view model, the loading overlay and the root view for its
        // progress and confirmation output.
        callToActionViewHelper.observeCallToActionEvents(
            viewModel,
            viewLifecycleOwner,
            binding.frameLoadingAction,
            view,
        )

        // Click & collect results are observed only for wishlists, and the delivery switch and its
        // title are hidden in that mode.
        if (viewModel.wishListId != null) {
            observeLifeCycleForClickCollect()

            binding.switchDeliveryFilter.isVisible = false
            binding.textDeliveryFilterTitle.isVisible = false
        } else {
            binding.switchDeliveryFilter.isVisible = true
            binding.textDeliveryFilterTitle.isVisible = true
        }

        // When the view is recreated, filters and sort still held by the view model win over the
        // parsed originals; on first creation they are null, so the originals are used.
        val filter = viewModel.currentFilters.value ?: originalFilters
        val sort = viewModel.currentSort.value ?: originalSort
        val shop = sessionShopViewModel.relevantShopId.value

        viewModel.fetchBooks(
            filter,
            shop,
            sort,
        )
    }

    /**
     * Keeps the host only if it implements MainActivityCallback, which supplies the
     * bottom-navigation views for the wishlist animation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivityCallback) {
            mainActivityCallback = context
        }
    }

    /**
     * Screen names follow the same precedence as analyticsSource: saved-for-later first, then
     * wishlist, then plain search.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.productListType == ProductListType.SAVE_FOR_LATER) {
            trackScreen("save_for_later")
        } else if (viewModel.wishListId != null) {
            trackScreen("wishlist_plp")
        } else {
            trackScreen("plp")
        }
    }

    /**
     * Adds bottom-navigation inset padding to the results list on top of the base insets.
     */
    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        binding.recyclerResults.applyBottomNavigationInsetPadding()
    }

    private fun onAddToBasketFromPlp(
        analyticsSource: AddToBasketEventSource,
        book: Book,
    ) {
        viewModel.addBookToBasket(book, analyticsSource)
    }

    /**
     * The book is stored on the view model before navigating, so the click & collect result
     * observer can read viewModel.clickCollectBook on return.
     */
    private fun onClickCollectRequested(
        book: Book,
        isbn: String,
    ) {
        viewModel.saveClickCollectBook(book)
        openClickCollectModal(isbn)
    }

    private fun onRemoveFromSavedForLater(book: Book) {
        viewModel.removeFromSavedForLater(book)
    }

    /**
     * With the push flag off, no dialog appears and an email-only request is sent at once.
     */
    private fun onNotifyMeRequested(book: Book) {
        if (FeatureFlagManager
                .getInstance()
                .isFeatureEnabled(FeatureFlag.FEATURE_STOCK_NOTIFY_PUSH)
        ) {
            BackInStockPrimerFragment { push, email ->
                onNotifyMePrimerResult(book, push, email)
            }.show(childFragmentManager, null)
        } else {
            viewModel.notifyMe(
                book = book,
                push = false,
                email = true,
                notifyMeEventSource = viewModel.notifyMeEventSource,
            )
        }
    }

    /**
     * The choices are stored in fields because, on the push path, the permission answer arrives
     * later through requestPermissionLauncher.
     */
    private fun onNotifyMePrimerResult(
        book: Book,
        push: Boolean,
        email: Boolean,
    ) {
        shouldUseEmail = email
        shouldUsePush = push

        // If both channels were declined, nothing is sent.
        if (!shouldUsePush && !shouldUseEmail) return

        if (shouldUsePush) {
            bookToNotify = book
            // bookToNotify is set just before this call, so onPermissionResult can send the
            // request if the launcher reports back.
            PushManager.registerForPushIfRequired(requireContext(), requestPermissionLauncher) {
                viewModel.notifyMe(
                    book = book,
                    push = push,
                    email = email,
                    notifyMeEventSource = viewModel.notifyMeEventSource,
                )
            }
        } else {
            viewModel.notifyMe(
                book = book,
                push = push,
                email = email,
                notifyMeEventSource = viewModel.notifyMeEventSource,
            )
        }
    }

    /**
     * On a grant, sends the request with the stored flags. On a denial, no request is sent,
     * including the email part, and the push settings primer is shown instead.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        bookToNotify?.let { book ->
            if (isGranted) {
                viewModel.notifyMe(
                    book = book,
                    push = shouldUsePush,
                    email = shouldUseEmail,
                    notifyMeEventSource = viewModel.notifyMeEventSource,
                )
            } else {
                PushSettingsPrimer().show(childFragmentManager, null)
            }
        }
    }

    private fun onShopSelectionChanged(shopId: Int?) {
        // Only whether a shop is selected matters to the adapter, not which shop it is.
        plpAdapter.shopSelected = shopId != null
    }

    private fun onRetryLoad() {
        plpAdapter.retry()
    }

    /**
     * A missing value, or one that is not a Sort, is cast to null and passed on as the sort.
     */
    private fun onViewCreatedSortResult(bundle: Bundle) {
        val sort = bundle.getSerializable("PlpSortFragment.Sort") as? Sort
        viewModel.fetchBooks(sort = sort)
    }

    /**
     * Passes the filter screen the original filters, the current ones (or EMPTY_FILTER) and the
     * allowed filter values (or two empty lists). The price bounds become -1 when the view model
     * has no price range.
     */
    private fun openFilterScreen() {
        val action =
            PlpFragmentDirections.actionToPlpFilter(
                originalFilters,
                viewModel.currentFilters.value ?: PlpFilterDialogFragment.EMPTY_FILTER,
                ParcelableFilters(viewModel.allowedFilters ?: Filters(emptyList(), emptyList())),
                viewModel.allowedPrices?.min ?: -1,
                viewModel.allowedPrices?.max ?: -1,
            )
        findNavController().safeNavigate(action)
    }

    private fun openSortSheet() {
        // The boolean tells the sort sheet whether this list is a wishlist.
        val action = PlpFragmentDirections.actionToPlpSort(viewModel.wishListId != null)
        findNavController().safeNavigate(action)
    }

    private fun openClickCollectModal(isbn: String) {
        val isSaveForLater = viewModel.productListType == ProductListType.SAVE_FOR_LATER
        // The flag is false for saved-for-later even when a wishListId exists, so the two
        // destination flags never both become true.
        val isWishlist = viewModel.wishListId != null && !isSaveForLater
        findNavController().safeNavigate(
            PlpFragmentDirections
                .actionToClickcollect(isbn, isWishlist, isSaveForLater),
        )
    }

    /**
     * Hides content, loading and empty messages and shows the error view, whose retry runs
     * reloadScreenAfterErrorRecovery. The empty-state components are hidden only in wishlist mode.
     */
    fun showErrorState(throwable: Throwable) =
        with(binding) {
            loading.root.isVisible = false
            error.root.isVisible = true
            linearContent.isVisible = false
            textNoProducts.isVisible = false
            textTryDifferentFilter.isVisible = false
            if (viewModel.wishListId != null) {
                WishListEmptyViewHolder(componentWishlistEmpty).itemView.isVisible = false
                SavedForLaterEmptyViewHolder(componentSavedforlaterEmpty).itemView.isVisible = false
            }
            ErrorViewHolder(error).bind(
                GenericErrorUtil.getErrorMessage(throwable, requireContext()),
            ) { reloadScreenAfterErrorRecovery() }
        }

    /**
     * The content container stays visible but the list inside it is hidden, and the loading
     * message is announced for accessibility.
     */
    fun showLoadingState() =
        with(binding) {
            loading.root.isVisible = true
            error.root.isVisible = false
            linearContent.isVisible = true
            recyclerResults.isVisible = false
            textNoProducts.isVisible = false
            textTryDifferentFilter.isVisible = false
            if (viewModel.wishListId != null) {
                WishListEmptyViewHolder(componentWishlistEmpty).itemView.isVisible = false
                SavedForLaterEmptyViewHolder(componentSavedforlaterEmpty).itemView.isVisible = false
            }
            announceForAccessibility(R.string.loading_generic)
        }

    /**
     * Parse a URL-decoded value from the PLP query string
     */
    private fun parseValueFromQueryString(key: String) =
        ApiUtils.parsePlpQueryStringForParameter(args.plpQueryString, key)?.let {
            URLDecoder.decode(it, "UTF-8")
        }

    /**
     * Public switches for the filter and sort buttons, called from outside this class.
     */
    fun enableFilterButton(enabled: Boolean) {
        binding.buttonFilter.isEnabled = enabled
    }

    fun enableSortButton(enabled: Boolean) {
        binding.buttonSort.isEnabled = enabled
    }

    /**
     * Also unhides the switch and its title, even in wishlist mode, and greys the title out when
     * the switch is disabled.
     */
    fun enableDeliveryFilterButton(enabled: Boolean) {
        binding.switchDeliveryFilter.isVisible = true
        binding.textDeliveryFilterTitle.isVisible = true
        binding.switchDeliveryFilter.isEnabled = enabled

        binding.textDeliveryFilterTitle.setTextColorResource(
            if (enabled) {
                R.color.colorTextDark
            } else {
                R.color.colorTextLighter
            },
        )
    }

    private fun setupSortAndFilterButtons() {
        // When the parsed filters turn buttons off, the whole bar is hidden and no observers or
        // switch listener are attached.
        if (!originalFilters.showSortFilterButtons) {
            binding.constraintFilter.isVisible = false
            return
        }

        viewModel.currentSort.observe(viewLifecycleOwner) { sort ->
            updateSortButtonText(sort)
        }

        // A null filter set counts as zero active filters and an unchecked delivery switch.
        viewModel.currentFilters.observe(viewLifecycleOwner) { filters ->
            updateFilterButtonText(filters?.numberOfActiveFilters() ?: 0)
            binding.switchDeliveryFilter.isChecked = filters?.inStockOnline == true
        }

        binding.switchDeliveryFilter.setOnCheckedChangeListener { _, isChecked ->
            onDeliveryFilterToggled(isChecked)
        }
    }

    /**
     * Keeps every other active filter and changes only inStockOnline, starting from EMPTY_FILTER
     * if nothing is set yet.
     */
    private fun onDeliveryFilterToggled(isChecked: Boolean) {
        var currentFilter = viewModel.currentFilters.value ?: PlpFilterDialogFragment.EMPTY_FILTER
        currentFilter = currentFilter.copy(inStockOnline = isChecked)

        viewModel.fetchBooks(currentFilter)
    }

    /**
     * The when covers null and every Sort constant. The content description wraps the chosen label
     * in the "sort by" string.
     */
    private fun updateSortButtonText(currentSort: Sort?) {
        val text =
            when (currentSort) {
                null -> requireContext().getString(R.string.action_sort_by)
                Sort.PRICE_ASC -> requireContext().getString(R.string.sort_by_price_asc)
                Sort.PRICE_DESC -> requireContext().getString(R.string.sort_by_price_desc)
                Sort.PUB_DATE_ASC ->
                    requireContext().getString(
                        R.string.sort_by_pubdate_asc_description,
                    )
                Sort.PUB_DATE_DESC ->
                    requireContext().getString(
                        R.string.sort_by_pubdate_desc_description,
                    )
                Sort.BESTSELLING -> requireContext().getString(R.string.sort_by_bestselling)
                Sort.RATING -> requireContext().getString(R.string.sort_by_rating)
                Sort.RELEVANCE -> requireContext().getString(R.string.sort_by_relevance)
                Sort.LAST_ADDED -> requireContext().getString(R.string.sort_by_last_added)
            }
        binding.buttonSort.text = text
        binding.buttonSort.contentDescription =
            requireContext().getString(
                R.string.sort_by_description,
                text,
            )
    }

    /**
     * Zero shows the plain label; for example, 3 active filters produce the numbered label
     * formatted with 3.
     */
    private fun updateFilterButtonText(numberOfFilters: Int) {
        binding.buttonFilter.text =
            if (numberOfFilters == 0) {
                requireContext().getString(R.string.action_filter)
            } else {
                requireContext().getString(R.string.action_filter_with_number, numberOfFilters)
            }
    }

    /**
     * Collects PlpItems for display into RecyclerView
     */
    private fun observePlpItems() {
        // Each new PagingData is submitted in a coroutine on the view's lifecycle scope, which is
        // cancelled when the view is destroyed.
        viewModel.plpItems.observe(viewLifecycleOwner) { pagingData ->
            viewLifecycleOwner.lifecycleScope.launch {
                submitPlpItems(pagingData)
            }
        }
    }

    private fun observePlpFilter() {
        // Only a true value triggers a fetch, using the shared filters or EMPTY_FILTER. Because
        // the LiveData is activity-scoped, a newly created view receives its last value again.
        filterViewModel.applyFilter.observe(viewLifecycleOwner) { shouldApply ->
            if (shouldApply) {
                val filter = filterViewModel.filters.value ?: PlpFilterDialogFragment.EMPTY_FILTER
                viewModel.fetchBooks(filter)
            }
        }
    }

    /**
     * Finds the navigation backstack entry so that we can watch for incoming result variables. This
     * callback is used for click & collect reservation and sign-in results.
     */
    private fun observeLifeCycleForClickCollect() {
        // getBackStackEntry throws IllegalArgumentException when fragment_plp is not on the back
        // stack. In that case the current entry is used instead, and nothing is observed if there
        // is no entry.
        val navController = findNavController()
        val backStackEntry =
            try {
                navController.getBackStackEntry(R.id.fragment_plp)
            } catch (e: IllegalArgumentException) {
                navController.currentBackStackEntry ?: return
            }
        val observer =
            LifecycleEventObserver { _, event ->
                fun toastSaved() {
                    // Prefers the locally cached wishlist ids for the ISBN (the pair's second
                    // value) over the book's own ids. An empty list shows no snackbar.
                    val clickCollectBook = viewModel.clickCollectBook ?: return
                    val wishlistIds =
                        PlpWishlistLocalCache.cachedWishlistIds(clickCollectBook.isbn)?.second
                            ?: clickCollectBook.wishListIds
                    if (wishlistIds.isNotEmpty()) {
                        showRemoveFromWishlistToast(clickCollectBook.isbn, wishlistIds, clickCollectBook)
                    }
                }

                // Runs only on ON_RESUME and only while at least one of the two result keys is
                // present in the entry's saved state.
                val isClickCollectResult =
                    backStackEntry.savedStateHandle.contains("successfully_reserved_item_key") ||
                        backStackEntry.savedStateHandle.contains("did_sign_in_via_click_collect_key")
                if (event == Lifecycle.Event.ON_RESUME &&
                    isClickCollectResult
                ) {
                    val didSignInViaClickCollect =
                        backStackEntry.savedStateHandle.get<Boolean>("did_sign_in_via_click_collect_key")

                    // After a sign-in made through click & collect from a wishlist, this screen is
                    // popped.
                    if (viewModel.wishListId != null && didSignInViaClickCollect == true) {
                        navController.popBackStack()
                    } else {
                        val isSuccessfullyReserved =
                            backStackEntry.savedStateHandle.get<Boolean>("successfully_reserved_item_key") ==
                                true
                        // A successful reservation offers wishlist removal, except on
                        // saved-for-later lists.
                        if (isSuccessfullyReserved &&
                            viewModel.productListType !=
                            ProductListType
                                .SAVE_FOR_LATER
                        ) {
                            toastSaved()
                        }

                        // Re-expands the app bar without animation.
                        binding.appBar.setExpanded(true, false)
                    }
                    // Both keys are removed so the same result is not handled again on the next
                    // resume.
                    backStackEntry.savedStateHandle.remove<Boolean>("successfully_reserved_item_key")
                    backStackEntry.savedStateHandle.remove<Boolean>("did_sign_in_via_click_collect_key")
                }
            }
        // The back-stack entry outlives this fragment's view. This observer detaches the entry
        // observer when the view is destroyed, so it stops touching the old binding.
        val dispose =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackEntry.lifecycle.removeObserver(observer)
                }
            }
        backStackEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(dispose)
    }

    /**
     * Observes the Paging loadState of the recyclerview adapter
     */
    private fun observeLoadingState() {
        // Each load-state snapshot from the adapter goes to handleLoadStates, and
        // reloadScreenAfterErrorRecovery is handed over as the recovery action.
        viewLifecycleOwner.lifecycleScope.launch {
            plpAdapter.loadStateFlow
                .collectAuthAwarePaging(
                    this@PlpFragment,
                    ::reloadScreenAfterErrorRecovery,
                ) { snapshot ->
                    handleLoadStates(snapshot)
                }
        }
    }

    // Reload the listing with the current (or original) filters and sort.
    private fun reloadScreenAfterErrorRecovery() {
        // Unlike the first fetch, this passes true as the fourth argument and reads the shop
        // currently selected.
        val filter = viewModel.currentFilters.value ?: originalFilters
        val sort = viewModel.currentSort.value ?: originalSort
        viewModel.fetchBooks(
            filter,
            sessionShopViewModel.relevantShopId.value,
            sort,
            true,
        )
    }

    /**
     * Observes wishlist update events from view model
     */
    private fun observeWishlistUpdateEvents() {
        // For saved-for-later lists the animation start point is null, because takeIf drops the
        // callback. The helper reports state changes to plpAdapter and uses frameLoadingAction for
        // progress.
        val saveForLaterFeature = viewModel.productListType == ProductListType.SAVE_FOR_LATER
        wishlistViewHelper.observeWishlistUpdateEvents(
            wishlistUpdateEventObservable = viewModel.wishlistUpdateEvent,
            lifecycleOwner = viewLifecycleOwner,
            wishlistStateChangeListener = plpAdapter,
            progressView = binding.frameLoadingAction,
            confirmationView = view,
            context = requireContext(),
            animationStartTouchPoint =
                mainActivityCallback
                    ?.takeIf { !saveForLaterFeature }
                    ?.getStartPositionForBottomNavAnimation(getString(R.string.wishlists)),
            book = viewModel.bookAddedToWishlist,
            productImage = null,
            animationParent = binding.root,
            targetBottomNavView = mainActivityCallback?.getMenuItemView(getString(R.string.wishlists)),
            targetBottomNavItem = mainActivityCallback?.getMenuItem(getString(R.string.wishlists)),
            wishlistChooserDialogAction = PlpFragmentDirections.actionToWishlistChooser(),
        )
    }

    private fun observeWishListAndManagementActions() {
        // Other screens report back through the saved state of the back-stack entry that is
        // current when this runs. A changed flag forces a refetch, and a deleted flag leaves this
        // screen.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<Boolean>("KEY_WISHLISTS_CHANGED")?.observe(
            viewLifecycleOwner,
        ) { wishlistChanged ->
            onWishlistsChanged(wishlistChanged)
        }
        savedStateHandle?.getLiveData<Boolean>("KEY_WISHLIST_DELETED")?.observe(
            viewLifecycleOwner,
        ) { wishlistDeleted ->
            onWishlistDeleted(wishlistDeleted)
        }
        viewModel.list.observe(viewLifecycleOwner) { productList ->
            onProductListChanged(productList)
        }
    }

    private fun onWishlistsChanged(wishlistChanged: Boolean) {
        if (wishlistChanged) {
            viewModel.fetchBooks(forceRefresh = true)
        }
    }

    private fun onWishlistDeleted(wishlistDeleted: Boolean) {
        if (wishlistDeleted) findNavController().popBackStack()
    }

    /**
     * The title always follows the loaded list. The management menu item is hidden for
     * saved-for-later lists and otherwise shown, with a toolbar click listener that handles any
     * menu item; the options bar is shown in both cases.
     */
    private fun onProductListChanged(productList: ProductList) {
        binding.toolbar.title = productList.displayTitle(requireContext())
        if (productList.listType == ProductListType.SAVE_FOR_LATER) {
            binding.toolbar.menu
                .findItem(R.id.action_to_wishlist_management)
                .isVisible = false
        } else {
            binding.toolbar.menu
                .findItem(R.id.action_to_wishlist_management)
                .isVisible = true
            binding.toolbar.setOnMenuItemClickListener { menuItem ->
                onWishlistManagementClick(productList, menuItem)
            }
        }
        binding.constraintWishlistOptions.isVisible = true
    }

    private fun onWishlistManagementClick(
        productList: ProductList,
        menuItem: MenuItem,
    ): Boolean {
        // Sharing is disabled only when the total is exactly 0; a null total counts as enabled.
        val enableSharing = viewModel.totalResults.value != 0
        val action = PlpFragmentDirections.actionToWishlistManagement(productList, enableSharing)
        findNavController().safeNavigate(action)
        return true
    }

    /****************************************
     * WishlistStateChangeListener implementation
     */
    override fun notifyWishlistStateChange() {
        // Forwards the change to the adapter so the rows can redraw their wishlist state.
        plpAdapter.notifyWishlistStateChange()
    }

    /****************************************
     * WishListAnyToggleButtonListener implementation
     */
    override fun onWishlistAnyToggleClick(
        isbn: String,
        localAwareWishlistIds: List<Int>,
        book: Book,
    ) {
        // Passes no clicked list id on saved-for-later lists and the current wishlist id
        // otherwise; viewModel handles the resulting wishlist action.
        wishlistViewHelper.handleWishlistAnyToggleClick(
            isbn = isbn,
            localAwareWishlistIds = localAwareWishlistIds,
            clickedWishlistId =
                if (viewModel.productListType == ProductListType.SAVE_FOR_LATER) {
                    null
                } else {
                    viewModel.wishListId
                },
            book = book,
            view = view,
            wishlistActionHandler = viewModel,
            wishlistChooserDialogAction =
                PlpFragmentDirections.actionToWishlistChooser(),
        )
    }

    private fun observeSaveForLaterUpdateEvents() {
        // Results of removing or moving saved-for-later items arrive as Resource-wrapped events.
        viewModel.removeFromSavedForLaterEventPlp.observe(viewLifecycleOwner) { event ->
            onRemoveFromSavedForLaterResult(event)
        }
        viewModel.moveFromSavedForLaterEventPlp.observe(viewLifecycleOwner) { event ->
            onMoveFromSavedForLaterResult(event)
        }
    }

    private fun onRemoveFromSavedForLaterResult(resource: Resource<Event<RemoveFromProductListResponse>>) {
        when (resource) {
            is Resource.Error -> {
                // TODO Implement error state
            }

            is Resource.Loading -> {
                // TODO Implement loading state
            }

            is Resource.Success -> resource.handleOnce {
                // On success, handled once through handleOnce, the list is refetched with
                // forceRefresh and a short confirmation snackbar is shown.
                viewModel.fetchBooks(forceRefresh = true)
                // Display snackbar
                view?.snackbar(
                    getString(R.string.info_removed_from_saved_for_later),
                    Snackbar.LENGTH_SHORT,
                )?.show()
            }
        }
    }

    private fun onMoveFromSavedForLaterResult(resource: Resource<Event<MoveToBasketResponse>>) {
        when (resource) {
            is Resource.Error -> {
                // Both the snackbar and the view are nullable, so nothing shows when the view is
                // gone.
                view
                    ?.snackbar(
                        getString(R.string.error_generic_retry),
                        Snackbar.LENGTH_SHORT,
                    )?.show()
            }

            is Resource.Loading -> {
                // TODO Implement loading state
            }

            is Resource.Success -> resource.handleOnce(::onMoveToBasketResponse)
        }
    }

    /**
     * Refetches the list and shows the message carried in the response.
     */
    private fun onMoveToBasketResponse(response: MoveToBasketResponse) {
        viewModel.fetchBooks(forceRefresh = true)
        view?.snackbar(response.message, Snackbar.LENGTH_SHORT)?.show()
    }

    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        quantity: Int?,
    ) {
    }

    override fun onNavigateToPdpAction(isbn: String) {
    }

    private fun showRemoveFromWishlistToast(
        isbn: String,
        wishlistIds: List<Int>,
        book: Book,
    ) {
        // The message includes the title of the loaded list, which is null if no list has been
        // loaded yet.
        val snackbar =
            view?.snackbar(
                getString(
                    R.string.info_remove_from_wishlist,
                    viewModel.list.value?.title,
                ),
                Snackbar.LENGTH_SHORT,
            )
        // The delete action sends the same ISBN, wishlist ids and current wishlist id back through
        // the toggle handler.
        snackbar?.setActionWithColors(R.string.action_delete, binding.context) {
            wishlistViewHelper.handleWishlistAnyToggleClick(
                isbn = isbn,
                localAwareWishlistIds = wishlistIds,
                clickedWishlistId = viewModel.wishListId,
                book = book,
                view = view,
                wishlistActionHandler = viewModel,
                wishlistChooserDialogAction = PlpFragmentDirections.actionToWishlistChooser(),
            )
        }
        snackbar?.show()
    }
}
