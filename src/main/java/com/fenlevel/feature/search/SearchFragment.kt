/*
 * Runs a search and explore screen. It can show start-page components, a navigation and category
 * browser, live suggestions, recent searches and paged book results, and it can show this screen
 * either as the home page or as a numbered page. A single ViewState value, set only through
 * displayViewState, decides which container is visible, whether the back callback is active,
 * whether the scan bar and bottom sheet show, and which skip-to-content accessibility action the
 * toolbar offers. Query text drives the flow: typing fetches suggestions, submitting fetches books
 * through plpViewModel, and the paging data and load states go to collector classes that work on
 * this fragment. onViewCreated must build the adapters, helpers and back callback before the
 * observers and displayViewState use them.
 */
package com.fenlevel.feature.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.PlusBottomSheetManager
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.animation.BottomNavItemAnimationHelper
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.auth.collectAuthAwarePaging
import com.fenlevel.common.component.ComponentItemDecoration
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.plusCardType
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.page.SearchStartPageViewModel
import com.fenlevel.common.primers.BackInStockPrimerFragment
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.MainActivityCallback
import com.fenlevel.common.util.PushManager
import com.fenlevel.common.util.Reloadable
import com.fenlevel.common.util.addSkipToContentAction
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.findFirstAdapterPositionOfType
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.isAdapterPositionVisible
import com.fenlevel.common.util.joinToString
import com.fenlevel.common.util.setTextColorResource
import com.fenlevel.common.util.setupBottomNavScrollBehavior
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.common.wishlists.WishlistViewHelper
import com.fenlevel.feature.browse.CategoryDisplayType
import com.fenlevel.feature.browse.browse.BrowseAdapter
import com.fenlevel.feature.browse.browse.BrowseViewModel
import com.fenlevel.feature.browse.browse.ItemSectionPair
import com.fenlevel.feature.browse.browse.RecentSearchesClickListenerProtocol
import com.fenlevel.feature.browse.browse.convert
import com.fenlevel.feature.browse.category.CategoryAdapter
import com.fenlevel.feature.browse.category.CategoryItem
import com.fenlevel.feature.plp.BookLoadStateAdapter
import com.fenlevel.feature.plp.PlpAdapter
import com.fenlevel.feature.plp.PlpViewModel
import com.fenlevel.feature.plp.extension.numberOfActiveFilters
import com.fenlevel.feature.plp.filter.FilterViewModel
import com.fenlevel.feature.plp.filter.PlpFilterDialogFragment
import com.fenlevel.feature.search.databinding.FragmentSearchBinding
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Filters
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.navigation.model.NavigationSection
import com.fenlevel.shared.plus.model.MyPlusCardType
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import com.fenlevel.shared.util.NotifyMeEventSource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.fenlevel.feature.plp.R as PlpR

/**
 * The optional factory producer and feature-flag provider let the caller supply view-model
 * factories and flags. When the producer is null, the viewModels and activityViewModels delegates
 * use their default factories, and flags come from the FeatureFlagManager singleton.
 */
open class SearchFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null,
    featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance(),
) :
    EdgeToEdgeDialogFragment(R.layout.fragment_search),
    CallToActionListener,
    WishlistAnyToggleButtonListener,
    WishlistStateChangeListener,
    Reloadable,
    RecentSearchesClickListenerProtocol {

    /**
     * These are keys of boolean navigation arguments. They are read in onViewCreated and set back
     * to false by resetLogoutBundleArg once the logout they request has been handled.
     */
    companion object {
        private const val NAV_ARG_LOGOUT = "logout"
        private const val NAV_ARG_FORCE_LOGOUT = "forceLogout"
    }

    private val args: SearchFragmentArgs by navArgs()
    /**
     * This view model is activity-scoped, so its last search term and components outlive this
     * fragment's view. When the view is recreated, the lastSearchTerm observer receives the stored
     * value again and restores the query text.
     */
    private val searchStartViewModel: SearchStartPageViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    private val navigationViewModel: BrowseViewModel by viewModels(factoryProducer = viewModelFactoryProducer)
    private val suggestionsViewModel: SuggestionsViewModel by viewModels(factoryProducer = viewModelFactoryProducer)
    private val recentSearchesViewModel: RecentSearchesViewModel by viewModels(factoryProducer = viewModelFactoryProducer)
    /**
     * This view model is fragment-scoped. It holds the current search, sort, filters and paging
     * data for the results list, and it is internal so the collector and action classes can reach
     * it.
     */
    internal val plpViewModel: PlpViewModel by viewModels(factoryProducer = viewModelFactoryProducer)
    private val filterViewModel: FilterViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    /**
     * The binding is only usable between onViewCreated and onDestroyView. Coroutines and delayed
     * posts that touch it must check that the view still exists.
     */
    internal val binding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::bind)
    /**
     * Null means no search is active. The submit handler sets it, while the back handler and
     * reload() clear it. The field lives on the fragment instance, so it survives view recreation.
     * A non-null value then stops onViewCreated from refetching the start screen.
     */
    internal var searchParameters: SearchParameters? = null

    private lateinit var navigationAdapter: BrowseAdapter
    private lateinit var suggestionsAdapter: SuggestionsAdapter
    private lateinit var recentSearchesAdapter: RecentSearchesAdapter
    private lateinit var backCallback: OnBackPressedCallback

    internal lateinit var searchStartComponentsAdapter: ComponentsAdapter
    internal lateinit var plpAdapter: PlpAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var wishlistViewHelper: WishlistViewHelper
    private lateinit var callToActionViewHelper: CallToActionViewHelper
    /**
     * Holds either the toolbar SearchView (home) or the in-content SearchView (other pages), as
     * chosen in onViewCreated. Every query listener and every setQuery call goes through this
     * reference.
     */
    internal lateinit var activeSearchView: SearchView

    /**
     * Stays null when the host activity does not implement MainActivityCallback. The wishlist
     * animation arguments then become null.
     */
    private var mainActivityCallback: MainActivityCallback? = null
    /**
     * One-shot flag set by the lastSearchTerm observer. The next onQueryTextChange consumes it and
     * returns early, so restoring a typed (not suggested) term into the SearchView does not switch
     * the screen to SUGGESTIONS.
     */
    private var showSearchResultsOnSearchTextPrefill = false

    /**
     * Id of the accessibility action currently attached to searchToolbar. addSkipToContentToSearch
     * removes it before adding a new one, so at most one such action stays attached.
     */
    private var skipToContentAction: Int? = null

    /**
     * The last state given to displayViewState, null until the first call. The back handler and
     * the my-plus observer branch on it.
     */
    private var viewState: ViewState? = null

    /**
     * These three fields keep the notify-me choice across the push permission request, so
     * requestPermissionLauncher can finish the request with the same book and channels.
     */
    private var bookToNotify: Book? = null
    private var shouldUseEmail = false
    private var shouldUsePush = false

    private lateinit var plusBottomSheetManager: PlusBottomSheetManager
    /**
     * Read lazily by the canHideBottomSheet lambda given to setupBottomNavScrollBehavior.
     * displayViewState sets it to true only for START or ERROR on the home page.
     */
    private var triggerBottomSheetAnimation = false
    /**
     * Keeps observeClickCollectReturn from adding more than one observer per view. The view's
     * ON_DESTROY observer resets it, so the next view registers again.
     */
    private var clickCollectReturnObserved = false

    private val featureFlagManager: FeatureFlagProvider = featureFlagManager

    /**
     * Each state has exactly one container that displayViewState makes visible: START shows
     * recyclerStart, FOCUSED recyclerNavigation, SUGGESTIONS recyclerSuggestions, RECENT_SEARCHES
     * the recent-searches layout, RESULTS recyclerResults, NO_RESULTS groupNoProducts, LOADING the
     * loading layout and ERROR the error layout.
     */
    enum class ViewState {
        START,
        FOCUSED,
        SUGGESTIONS,
        RESULTS,
        NO_RESULTS,
        LOADING,
        ERROR,
        RECENT_SEARCHES
    }

    /**
     * Hands the toggle to the wishlist helper along with plpViewModel, the current view and the
     * direction to the wishlist chooser from this screen, passing null for the third argument.
     */
    override fun onWishlistAnyToggleClick(isbn: String, localAwareWishlistIds: List<Int>, book: Book?) {
        wishlistViewHelper.handleWishlistAnyToggleClick(
            isbn,
            localAwareWishlistIds,
            null,
            book,
            view,
            plpViewModel,
            SearchFragmentDirections.actionToWishlistChooser(),
        )
    }

    /**
     * Asks the results adapter to redraw its wishlist markers after a wishlist changes elsewhere.
     */
    override fun notifyWishlistStateChange() {
        plpAdapter.notifyWishlistStateChange()
    }

    /**
     * Add-to-basket from a call-to-action goes through searchStartViewModel. The CTA helper
     * observes that view model's events in onViewCreated and shows the loading frame and snackbar.
     */
    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        quantity: Int?
    ) = searchStartViewModel.addToBasket(
        isbn,
        ctaSourceKey,
        addToBasketEventSource,
        quantity,
    )

    override fun onNavigateToPdpAction(isbn: String) {
        findNavController().safeNavigate(
            SearchFragmentDirections.actionCtaToPdp(isbn)
        )
    }

    /**
     * Moves accessibility focus onto the recent-searches root right after showing it, so a screen
     * reader lands on the newly visible list.
     */
    override fun onRecentSearchesClicked() {
        displayViewState(ViewState.RECENT_SEARCHES)
        binding.recentSearches.root.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is only kept when the hosting activity implements it. Otherwise it stays
        // null.
        if (context is MainActivityCallback) {
            mainActivityCallback = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-runs the book fetch when the sort sheet returns a result. If the bundle holds no Sort
        // under that key, the safe cast passes null as the sort.
        setFragmentResultListener("PlpSortFragment.Result") { _, bundle ->
            plpViewModel.fetchBooks(
                sort = bundle.getSerializable("PlpSortFragment.Sort") as? Sort
            )
        }

        getAnalyticsManager().setContentContext(
            args.contentContext
        )

        // These flags must be read before the logout handling at the end of this method and before
        // onResume, which skips the plus refetch while either flag is set.
        shouldLogout = requireArguments().getBoolean(NAV_ARG_LOGOUT)
        shouldForceLogout = requireArguments().getBoolean(NAV_ARG_FORCE_LOGOUT)

        val context = requireContext()

        // The manager is built for every view, but only set up when the loyalty flag is on.
        // onDestroyView destroys it in both cases, and displayViewState calls it on every state
        // change.
        plusBottomSheetManager = PlusBottomSheetManager(
            context = context,
            fragment = this,
            stubMyPlusLoggedOut = binding.stubMyplusLoggedOut,
            stubMyPlusRegistered = binding.stubMyplusRegistered,
            plusViewModel = plusViewModel,
            lifecycleOwner = viewLifecycleOwner,
            rootView = binding.constraintRoot,
        )

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.LOYALTY_VERTICAL)) {
            plusBottomSheetManager.setup()
            // Passes a lambda instead of a value, so the scroll behaviour reads
            // triggerBottomSheetAnimation anew each time it considers hiding the sheet.
            this.setupBottomNavScrollBehavior(
                appBarLayoutViewId = R.id.app_bar,
                plusBottomSheetManager = plusBottomSheetManager,
                canHideBottomSheet = { triggerBottomSheetAnimation },
            )
        } else {
            this.setupBottomNavScrollBehavior(
                appBarLayoutViewId = R.id.app_bar,
            )
        }

        // Visibility is set first so activeSearchView below refers to the SearchView that is
        // actually shown on a search-enabled page.
        setSearchViewsVisibility()
        activeSearchView = if (isShowingHome()) {
            binding.searchToolbar
        } else {
            binding.searchContent
        }

        // Gaining focus moves to the focused state unless recent searches are showing
        activeSearchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus && viewState != ViewState.RECENT_SEARCHES) {
                displayViewState(ViewState.FOCUSED)
                // Clearing the current search on focus means a new query starts from an empty
                // results list.
                plpViewModel.clearCurrentSearch()
            }
        }

        activeSearchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // The SearchView can send events after the fragment is detached. Returning
                    // early there avoids touching view models and views that are gone.
                    if (!isAdded) return false

                    val searchParameters = SearchParameters(searchTerm = query)
                    // Marks the term as typed (isSuggested false). The lastSearchTerm observer
                    // will therefore suppress the next text-change event that the prefill causes.
                    searchStartViewModel.setLastSearchTerm(query, false)
                    this@SearchFragment.searchParameters = searchParameters
                    activeSearchView.clearFocus()
                    // The term is added to recent searches before the fetch, and the fetch uses
                    // the currently selected shop id (possibly null). Returning false leaves the
                    // SearchView's own submit handling in place.
                    recentSearchesViewModel.addRecentSearch(query)
                    // user manually hit search from keyboard search button
                    plpViewModel.fetchBooks(searchParameters, sessionShopViewModel.relevantShopId.value, null)
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (!isAdded) return false

                    if (showSearchResultsOnSearchTextPrefill) {
                        showSearchResultsOnSearchTextPrefill = false
                        return false
                    }

                    // Example: typing "ab" shows SUGGESTIONS and fetches suggestions for "ab".
                    // Deleting back to "" returns to FOCUSED, which shows the navigation list.
                    if (newText.isNullOrEmpty()) {
                        displayViewState(ViewState.FOCUSED)
                    } else {
                        displayViewState(ViewState.SUGGESTIONS)
                        suggestionsViewModel.fetchData(newText)
                    }
                    return false
                }
            }
        )

        // shopSelected is taken from the current shop value here and kept up to date by the
        // relevantShopId observer below. Notify-me is enabled only if the user is logged in when
        // the adapter is built.
        plpAdapter = PlpAdapter(
            shopSelected = sessionShopViewModel.relevantShopId.value != null,
            currentContextWishlistId = null,
            false,
            false,
            enableNotifyMeFeature = tokenViewModel.isCurrentlyLoggedIn(),
            analyticsItemListName = "Search",
            wishlistAnyToggleButtonListener = this@SearchFragment,
            navController = findNavController(),
            plusViewModel = plusViewModel,
            callToActionListener = this@SearchFragment,
        )
        plpAdapter.addToBasketListener = {
            plpViewModel.addBookToBasket(it, AddToBasketEventSource.SEARCH_PLP)
        }
        // Stores the book in the view model, then opens the click-and-collect modal for its ISBN.
        plpAdapter.clickCollectListener = { book, isbn ->
            plpViewModel.saveClickCollectBook(book)
            openClickCollectModal(isbn)
        }
        plpAdapter.notifyMeListener = { book ->
            val featureFlagManager = this@SearchFragment.featureFlagManager
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_STOCK_NOTIFY_PUSH)) {
                BackInStockPrimerFragment { shouldUsePush, shouldUseEmail ->
                    this@SearchFragment.shouldUseEmail = shouldUseEmail
                    this@SearchFragment.shouldUsePush = shouldUsePush
                    if (shouldUsePush || shouldUseEmail) {
                        if (shouldUsePush) {
                            // The book and choices are stored before registering. If a permission
                            // request is shown, its result arrives in requestPermissionLauncher
                            // instead of in this callback.
                            this.bookToNotify = book
                            val context = requireContext()
                            PushManager.registerForPushIfRequired(context, requestPermissionLauncher) {
                                plpViewModel.notifyMe(book, shouldUsePush, shouldUseEmail, NotifyMeEventSource.SEARCH_PLP)
                            }
                        } else {
                            plpViewModel.notifyMe(book, shouldUsePush, shouldUseEmail, NotifyMeEventSource.SEARCH_PLP)
                        }
                    }
                }.show(childFragmentManager, null)
            } else {
                plpViewModel.notifyMe(book, false, true, NotifyMeEventSource.SEARCH_PLP)
            }
        }
        // The shop can change while this view exists, so the adapter's shop flag follows the
        // shared session value.
        sessionShopViewModel.relevantShopId.observe(viewLifecycleOwner) {
            plpAdapter.shopSelected = it != null
        }
        with(binding.recyclerResults) {
            layoutManager = LinearLayoutManager(requireContext())
            // The header and footer show paging load states, and their retry buttons retry the
            // results adapter's failed loads.
            adapter = plpAdapter.withLoadStateHeaderAndFooter(
                header = BookLoadStateAdapter { plpAdapter.retry() },
                footer = BookLoadStateAdapter { plpAdapter.retry() },
            )
        }

        binding.buttonSort.setOnClickListener {
            openSortSheet()
        }
        binding.buttonFilter.setOnClickListener {
            openFilterScreen()
        }
        binding.buttonScan.setOnClickListener {
            openScanToSearchScreen()
        }

        // The adapter is given a way to attach lifecycle observers to the view lifecycle, so
        // anything it registers is tied to this view and not to the fragment.
        searchStartComponentsAdapter = ComponentsAdapter(
            this,
            { viewLifecycleOwner.lifecycle.addObserver(it) },
            plusViewModel,
            findNavController(),
        )
        with(binding.recyclerStart) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = searchStartComponentsAdapter
            addItemDecoration(
                ComponentItemDecoration()
            )
        }
        navigationAdapter = BrowseAdapter()
        navigationAdapter.recentSearchesClickListener = this
        binding.recyclerNavigation.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = navigationAdapter
        }

        categoryAdapter = CategoryAdapter()
        binding.recyclerCategories.apply {
            // Categories scroll horizontally. scrollCategories depends on this layout manager to
            // jump and then smooth-scroll.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = categoryAdapter
        }

        // Both view models share one loading frame and snackbar anchor, so CTA progress and
        // results from the start page and from search results look the same.
        callToActionViewHelper = CallToActionViewHelper().apply {
            observeCallToActionEvents(
                callToActionEnabledViewModel = searchStartViewModel,
                lifecycleOwner = viewLifecycleOwner,
                ctaView = binding.frameLoadingAction,
                snackbarView = view
            )
            observeCallToActionEvents(
                callToActionEnabledViewModel = plpViewModel,
                lifecycleOwner = viewLifecycleOwner,
                ctaView = binding.frameLoadingAction,
                snackbarView = view
            )
        }
        wishlistViewHelper = WishlistViewHelper(BottomNavItemAnimationHelper())

        suggestionsAdapter = SuggestionsAdapter()
        binding.recyclerSuggestions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = suggestionsAdapter
        }

        recentSearchesAdapter = RecentSearchesAdapter()
        binding.recentSearches.recyclerRecentSearches.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recentSearchesAdapter
        }

        binding.recentSearches.buttonClear.setOnClickListener {
            recentSearchesViewModel.clearRecentSearches()
        }

        // Cancel leaves recent searches and goes back to the navigation list, not to the start
        // screen.
        binding.recentSearches.buttonCancel.setOnClickListener {
            displayViewState(ViewState.FOCUSED)
        }

        // The home page loads home data and opens the privacy prompt. Any other page loads its
        // page id, shows its title and gets up-navigation whose fallback listener returns false.
        if (isShowingHome()) {
            searchStartViewModel.setLoadHome()
            openPrivacyPrompt()
        } else {
            searchStartViewModel.setLoadPage(args.pageId)
            binding.toolbar.title = args.screenTitle
            binding.toolbar.setupWithNavController(
                findNavController(),
                AppBarConfiguration.Builder()
                    .setFallbackOnNavigateUpListener { false }
                    .build(),
            )
        }

        // The back callback is created before anything can call displayViewState, which writes
        // backCallback.isEnabled on every state change.
        setupBackPressHandler()
        setupSortAndFilterButtons()
        observeStartComponents()
        observeComponentsAndNavigation()
        observeCachedCtaSuccesses()
        observeSuggestions()
        observeRecentSearches()
        observeSelectedSearchSuggestions()
        observeSelectedRecentSearch()
        observeLoadingState()
        observeBooks()
        observeFilter()
        observeWishlistUpdateEvents()
        observeMyPlusDetails()
        observeSuggestedItemSelected()
        observeLastSearchTerm()

        // Refreshes the stored recent searches each time the view is created, so the list matches
        // what is stored now.
        recentSearchesViewModel.refreshRecentSearches()

        // Force-logout signs out at once. A plain logout asks first: cancelling only fetches the
        // screen, while signing out fetches after logout. Both reset their argument so a recreated
        // view does not repeat them. If the user is not logged in, the flags fall through to the
        // fetch check.
        when {
            shouldForceLogout && tokenViewModel.isCurrentlyLoggedIn() -> {
                handleLogout()
                resetLogoutBundleArg(NAV_ARG_FORCE_LOGOUT)
            }

            shouldLogout && tokenViewModel.isCurrentlyLoggedIn() -> {
                AlertDialog.Builder(binding.context)
                    .setTitle(R.string.sign_out_question)
                    .setMessage(R.string.info_sign_out)
                    .setNegativeButton(android.R.string.cancel) { _, _ -> fetchScreenData() }
                    .setPositiveButton(R.string.action_sign_out) { _, _ -> handleLogout() }
                    .create()
                    .show()
                resetLogoutBundleArg(NAV_ARG_LOGOUT)
            }

            // A retained search (non-null searchParameters) skips the start-screen fetch.
            // Otherwise the start data and navigation are loaded.
            searchParameters == null -> fetchScreenData()
            else -> {
                // do nothing
            }
        }
    }

    /**
     * When a suggestion is picked, the current query is recorded as suggested. The later prefill
     * from lastSearchTerm then leaves the change event unsuppressed.
     */
    private fun observeSuggestedItemSelected() {
        suggestionsAdapter.suggestionSelectedEvent.observe(viewLifecycleOwner) {
            searchStartViewModel.setLastSearchTerm(activeSearchView.query.toString(), true)
        }
    }

    /**
     * Restores the query text from the activity-scoped term. isSuggested false sets the suppress
     * flag, so the prefill's text-change event does not open suggestions. A null value leaves the
     * query untouched.
     */
    private fun observeLastSearchTerm() {
        searchStartViewModel.lastSearchTerm.observe(viewLifecycleOwner) { coupling ->
            if (coupling != null) {
                val (lastSearchTerm, isSuggested) = coupling
                showSearchResultsOnSearchTextPrefill = !isSuggested
                activeSearchView.setQuery(lastSearchTerm, false)
            }
        }
    }

    /**
     * The bottom-nav positions and views for the wishlists tab come from the host activity. They
     * are null when the activity does not provide MainActivityCallback.
     */
    private fun observeWishlistUpdateEvents() {
        wishlistViewHelper.observeWishlistUpdateEvents(
            plpViewModel.wishlistUpdateEvent,
            viewLifecycleOwner,
            plpAdapter,
            binding.frameLoadingAction,
            view,
            requireContext(),
            mainActivityCallback?.getStartPositionForBottomNavAnimation(getString(R.string.wishlists)),
            plpViewModel.bookAddedToWishlist,
            null,
            binding.root,
            mainActivityCallback?.getMenuItemView(getString(R.string.wishlists)),
            mainActivityCallback?.getMenuItem(getString(R.string.wishlists)),
            SearchFragmentDirections.actionToWishlistChooser(),
        )
    }

    override fun onDestroyView() {
        // clean up the bottom sheet manager
        plusBottomSheetManager.destroy()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Track a screen view after navigating to this fragment
        if (isShowingHome()) {
            // Home is tracked under a fixed name, while every other page is tracked by its page
            // id.
            trackScreen("home")
        } else {
            trackScreen(args.pageId)
        }

        // While a logout is pending, the plus details are not refetched, so no data is requested
        // for an account that is being signed out.
        if (!shouldLogout && !shouldForceLogout) {
            plusViewModel.refetchPlusDetails()
        }

        // Registers the click-and-collect return observer at most once per view, and only when the
        // nav controller has a current entry.
        findNavController().currentBackStackEntry?.let {
            if (!clickCollectReturnObserved) {
                observeClickCollectReturn()
                clickCollectReturnObserved = true
            }
        }
    }

    /**
     * Expands the app bar without animation each time the explore back-stack entry resumes, for
     * example on returning from the click-and-collect modal. getBackStackEntry throws if
     * fragment_explore is not on the back stack. The observer is removed when this view is
     * destroyed.
     */
    private fun observeClickCollectReturn() {
        val navController = findNavController()
        val fragmentExploreEntry = navController.getBackStackEntry(R.id.fragment_explore)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                binding.appBar.setExpanded(true, false)
            }
        }
        fragmentExploreEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    fragmentExploreEntry.lifecycle.removeObserver(observer)
                    clickCollectReturnObserved = false
                }
            },
        )
    }

    private fun observeMyPlusDetails() {
        plusViewModel.myplusDetails.observe(viewLifecycleOwner) { details ->
            when (details) {
                // Only a successful load updates the scan bar, and only after a state has been
                // displayed. Errors and loading leave the current visibility unchanged.
                !is Resource.Loading -> {
                    if (details is Resource.Success) {
                        viewState?.let { state ->
                            binding.constraintScan.visibility = if (shouldShowScanView(state)) View.VISIBLE else View.GONE
                        }
                    }
                }
                else -> { /* no op */ }
            }
        }
    }

    /**
     * The scan bar shows only in START and only when the plus card type is BOOKSELLER. Missing
     * details, any other card type or any other state give false.
     */
    private fun shouldShowScanView(state: ViewState): Boolean {
        var shouldShow = false
        if (state == ViewState.START) {
            val myPlusDetails = plusViewModel.myplusDetails.value?.data()
            val plusCardType = myPlusDetails?.plusCardType()

            shouldShow = (plusCardType == MyPlusCardType.BOOKSELLER)
        }
        return shouldShow
    }

    // Sort and filter buttons, plus a delivery filter shortcut
    private fun setupSortAndFilterButtons() {
        // The filter bar starts hidden. displayViewState shows it only for RESULTS and NO_RESULTS.
        binding.constraintFilter.visibility = View.GONE

        plpViewModel.currentSort.observe(viewLifecycleOwner) {
            updateSortButtonText(it)
        }
        // Example: filters with two active entries and inStockOnline true show the numbered filter
        // label with 2 and a checked delivery switch. Null filters show the plain label and an
        // unchecked switch.
        plpViewModel.currentFilters.observe(viewLifecycleOwner) {
            updateFilterButtonText(it?.numberOfActiveFilters() ?: 0)
            binding.switchDeliveryFilter.isChecked = it?.inStockOnline ?: false
        }
        // Toggling the switch refetches with the current filters, or EMPTY_FILTER when there are
        // none, copied with only inStockOnline changed.
        binding.switchDeliveryFilter.setOnCheckedChangeListener { _, isChecked ->
            plpViewModel.fetchBooks(
                (plpViewModel.currentFilters.value ?: PlpFilterDialogFragment.EMPTY_FILTER)
                    .copy(
                        inStockOnline = isChecked,
                    ),
            )
        }
    }

    private fun setSearchViewsVisibility() {
        // With search turned off, both SearchViews are hidden and the toolbar shows the explore
        // title. Otherwise only the SearchView that fits home or page is visible.
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.SEARCH_VERTICAL)) {
            binding.searchToolbar.visibility = View.GONE
            binding.searchContent.visibility = View.GONE
            binding.toolbar.title = binding.context.getString(R.string.explore)
        } else if (isShowingHome()) {
            binding.searchToolbar.visibility = View.VISIBLE
            binding.searchContent.visibility = View.GONE
        } else {
            binding.searchContent.visibility = View.VISIBLE
            binding.searchToolbar.visibility = View.GONE
        }
    }

    /**
     * Removing the old data first makes sure the refetch after logout does not keep components
     * from the signed-out session.
     */
    private fun clearAndFetchComponents() {
        searchStartViewModel.removeData()
        fetchScreenData()
    }

    override val statusBarGradient: View get() = binding.statusBarGradient

    override val appBar: AppBarLayout get() = binding.appBar

    override val rootContainer: View get() = binding.root

    override val toolbar: View get() = binding.toolbar

    /**
     * Page id -1 marks the home page. This check picks the SearchView, the data to load, the
     * tracked screen name and bottom-sheet handling.
     */
    internal open fun isShowingHome(): Boolean = args.pageId == -1

    private fun openFilterScreen() {
        // Opens filters with the current search and filters. Missing allowed filters become empty
        // lists, and missing allowed prices become -1 for both bounds.
        findNavController().safeNavigate(
            SearchFragmentDirections.actionToPlpFilter(
                searchParameters ?: SearchParameters(),
                plpViewModel.currentFilters.value ?: PlpFilterDialogFragment.EMPTY_FILTER,
                ParcelableFilters(plpViewModel.allowedFilters ?: Filters(listOf(), listOf())),
                allowedMinPriceFilter = plpViewModel.allowedPrices?.min ?: -1,
                allowedMaxPriceFilter = plpViewModel.allowedPrices?.max ?: -1,
            ),
        )
    }

    private fun openSortSheet() {
        findNavController().safeNavigate(
            SearchFragmentDirections.actionToPlpSort(isWishList = false),
        )
    }

    private fun openClickCollectModal(isbn: String) {
        findNavController().safeNavigate(SearchFragmentDirections.actionToClickcollect(isbn))
    }

    private fun openScanToSearchScreen() {
        findNavController().safeNavigate(SearchFragmentDirections.actionToScan())
    }

    private fun openPrivacyPrompt() {
        findNavController().safeNavigate(SearchFragmentDirections.actionToPrivacyPrompt())
    }

    /**
     * Maps every Sort value to its label. A null sort shows the generic sort-by label.
     */
    private fun updateSortButtonText(sort: Sort?) {
        binding.buttonSort.text = when (sort) {
            null -> requireContext().getString(PlpR.string.action_sort_by)
            Sort.PRICE_ASC -> requireContext().getString(PlpR.string.sort_by_price_asc)
            Sort.PRICE_DESC -> requireContext().getString(PlpR.string.sort_by_price_desc)
            Sort.PUB_DATE_ASC -> requireContext().getString(PlpR.string.sort_by_pubdate_asc)
            Sort.PUB_DATE_DESC -> requireContext().getString(PlpR.string.sort_by_pubdate_desc)
            Sort.BESTSELLING -> requireContext().getString(PlpR.string.sort_by_bestselling)
            Sort.RATING -> requireContext().getString(PlpR.string.sort_by_rating)
            Sort.RELEVANCE -> requireContext().getString(PlpR.string.sort_by_relevance)
            Sort.LAST_ADDED -> requireContext().getString(PlpR.string.sort_by_last_added)
        }
    }

    private fun updateFilterButtonText(nFiltersSelected: Int) {
        // Example: 0 active filters shows the plain filter label, and 3 formats the numbered label
        // with 3.
        binding.buttonFilter.text = if (nFiltersSelected == 0) {
            requireContext()
                .getString(PlpR.string.action_filter)
        } else {
            requireContext()
                .getString(PlpR.string.action_filter_with_number, nFiltersSelected)
        }
    }

    internal fun enableFilterButton(enabled: Boolean) {
        binding.buttonFilter.isEnabled = enabled
    }

    internal fun enableSortButton(enabled: Boolean) {
        binding.buttonSort.isEnabled = enabled
    }

    internal fun enableDeliveryFilterButton(enabled: Boolean) {
        binding.switchDeliveryFilter.isEnabled = enabled
        // The title colour follows the switch's enabled state, dark when enabled and lighter when
        // disabled.
        binding.textDeliveryFilterTitle.setTextColorResource(
            when (enabled) {
                true -> R.color.colorTextDark
                else -> R.color.colorTextLighter
            },
        )
    }

    private fun setupBackPressHandler() {
        // The callback starts disabled. displayViewState enables it only for FOCUSED, SUGGESTIONS,
        // RESULTS, NO_RESULTS and RECENT_SEARCHES, so in the other states back presses go straight
        // to the default handling.
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                when (viewState) {
                    ViewState.RECENT_SEARCHES -> {
                        displayViewState(ViewState.FOCUSED)
                    }
                    ViewState.FOCUSED,
                    ViewState.RESULTS,
                    -> {
                        // Leaving results or the focused list drops the search, scrolls results
                        // back to the top for the next search, reloads start data and shows START.
                        searchParameters = null
                        binding.recyclerResults.scrollToPosition(0)
                        fetchScreenData()
                        displayViewState(ViewState.START)
                    }
                    ViewState.SUGGESTIONS -> {
                        displayViewState(ViewState.START)
                    }
                    ViewState.NO_RESULTS -> {
                        displayViewState(ViewState.FOCUSED)
                    }
                    // hand the back press on to the default handling
                    else -> {
                        // The callback disables itself before re-dispatching, so the same back
                        // press reaches the next handler instead of returning here. It stays
                        // disabled until displayViewState enables it again.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }.also {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    /**
     * The only place viewState changes. Every visibility, the back callback, the scan bar, the
     * bottom sheet and the skip action are all derived from the new state, so calling it twice
     * with the same state gives the same screen.
     */
    internal fun displayViewState(viewState: ViewState) {
        this.viewState = viewState

        backCallback.isEnabled = when (viewState) {
            ViewState.FOCUSED,
            ViewState.SUGGESTIONS,
            ViewState.RESULTS,
            ViewState.NO_RESULTS,
            ViewState.RECENT_SEARCHES,
            -> true
            else -> false
        }

        if (isShowingHome()) {
            // The home page has no page search row. On other pages the row shows only in START,
            // FOCUSED, SUGGESTIONS and RECENT_SEARCHES.
            binding.linearSearch.visibility = View.GONE
        } else {
            binding.linearSearch.visibility = if (viewState == ViewState.START || viewState == ViewState.FOCUSED || viewState == ViewState.SUGGESTIONS || viewState == ViewState.RECENT_SEARCHES) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Categories show only in START and only once the adapter has items.
        binding.linearCategories.visibility = if (viewState == ViewState.START) {
            if (categoryAdapter.models.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        binding.recyclerStart.visibility = if (viewState == ViewState.START) View.VISIBLE else View.GONE
        binding.recyclerNavigation.visibility = if (viewState == ViewState.FOCUSED) View.VISIBLE else View.GONE
        binding.recyclerSuggestions.visibility = if (viewState == ViewState.SUGGESTIONS) View.VISIBLE else View.GONE
        binding.recentSearches.root.visibility = if (viewState == ViewState.RECENT_SEARCHES) View.VISIBLE else View.GONE
        binding.recyclerResults.visibility = if (viewState == ViewState.RESULTS) View.VISIBLE else View.GONE
        binding.groupNoProducts.visibility = if (viewState == ViewState.NO_RESULTS) View.VISIBLE else View.GONE
        binding.loading.root.visibility = if (viewState == ViewState.LOADING) View.VISIBLE else View.GONE
        binding.error.root.visibility = if (viewState == ViewState.ERROR) View.VISIBLE else View.GONE
        binding.constraintFilter.visibility = if (viewState == ViewState.RESULTS || viewState == ViewState.NO_RESULTS) View.VISIBLE else View.GONE

        binding.constraintScan.visibility = if (shouldShowScanView(viewState)) View.VISIBLE else View.GONE

        // On home, the plus bottom sheet comes back in START and ERROR, and scroll hiding is
        // allowed there. In every other state the sheets are hidden and scroll hiding is turned
        // off.
        if (isShowingHome() && (viewState == ViewState.START || viewState == ViewState.ERROR)) {
            plusBottomSheetManager.restoreBottomSheet()
            triggerBottomSheetAnimation = true
        } else {
            plusBottomSheetManager.hideBottomSheets()
            triggerBottomSheetAnimation = false
        }

        // Called last, so the skip action matches the containers that were just made visible.
        addSkipToContentToSearch()
    }

    private fun observeBooks() {
        // Each PagingData emission is handed to ObserveBooksCollector in a coroutine tied to the
        // view lifecycle.
        plpViewModel.plpItems.observe(viewLifecycleOwner) { pagingData ->
            viewLifecycleOwner.lifecycleScope.launch {
                ObserveBooksCollector(this@SearchFragment, pagingData).run()
            }
        }
    }

    private fun observeLoadingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Load states are collected in an auth-aware way. After auth recovery,
            // reloadScreenAfterErrorRecovery reruns the current search, and each load state goes
            // to ObserveLoadingStateAction.
            plpAdapter.loadStateFlow
                .collectAuthAwarePaging(this@SearchFragment, { reloadScreenAfterErrorRecovery() }) { loadStates ->
                    ObserveLoadingStateAction(this@SearchFragment).run(loadStates)
                }
        }
    }

    private fun observeFilter() {
        // Filters are applied only when the flag is true. Null filters fall back to EMPTY_FILTER.
        filterViewModel.applyFilter.observe(viewLifecycleOwner) { apply ->
            if (apply) {
                plpViewModel.fetchBooks(filterViewModel.filters.value ?: PlpFilterDialogFragment.EMPTY_FILTER)
            }
        }
    }

    private fun observeSelectedSearchSuggestions() {
        suggestionsAdapter.selectedSearchSuggestion.observe(viewLifecycleOwner) {
            // With searchImmediately true, SearchView.setQuery also submits, which runs
            // onQueryTextSubmit. With false, only the text changes and onQueryTextChange decides
            // the state.
            activeSearchView.setQuery(it.searchTerm, it.searchImmediately)
        }
    }

    private fun observeSelectedRecentSearch() {
        recentSearchesAdapter.selectedRecentSearch.observe(viewLifecycleOwner) {
            activeSearchView.setQuery(it.searchTerm, it.searchImmediately)
        }
    }

    private fun observeRecentSearches() {
        recentSearchesViewModel.recentSearches.observe(viewLifecycleOwner) {
            // Loading or error resources (no data) leave the list unchanged. An empty list hides
            // the clear button and shows the no-recent-searches text.
            it.data()?.let {
                recentSearchesAdapter.recentSearches = it

                if (recentSearchesAdapter.recentSearches.isEmpty()) {
                    binding.recentSearches.buttonClear.visibility = View.GONE
                    binding.recentSearches.textRecentSearches.text = binding.context.getString(R.string.no_recent_searches)
                } else {
                    binding.recentSearches.buttonClear.visibility = View.VISIBLE
                    binding.recentSearches.textRecentSearches.text = binding.context.getString(R.string.recent_searches)
                }
            }
        }
    }

    private fun observeSuggestions() {
        // A suggestion error clears the list so old suggestions are not shown for new text.
        // Loading keeps the current list.
        suggestionsViewModel.suggestions.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> suggestionsAdapter.suggestionsResponse = resource.data
                is Resource.Error -> suggestionsAdapter.clearData()
                is Resource.Loading -> {}
            }
        }
    }

    private fun observeCachedCtaSuccesses() {
        // Feeds CTA successes remembered by the view model to the start components, so components
        // show their completed state after the view is recreated.
        searchStartViewModel.cachedCallToActionSuccesses.observe(viewLifecycleOwner) { successfulCtas ->
            searchStartComponentsAdapter.callToActionSuccesses = successfulCtas
        }
    }

    private fun observeStartComponents() {
        searchStartViewModel.components.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<Array<Component>?>(this) {
                override fun handleResult(resource: Resource<Array<Component>?>) {
                }

                override fun handleSuccessfulAuthRefresh() {
                    searchStartViewModel.fetchData()
                }
            },
        )
    }

    private fun observeComponentsAndNavigation() {
        // combine emits only after both LiveData sources have produced a value, so the start
        // screen waits for both the start components and the navigation.
        val result = searchStartViewModel.components.asFlow().combine(
            navigationViewModel.navigationSections.asFlow(),
        ) { components: Resource<Array<Component>?>, navigationResults: Resource<ItemSectionPair> ->
            components to navigationResults
        }
        // Runs the combined start components and navigation collector in the view lifecycle scope,
        // so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveComponentsNavigationAction(result, this@SearchFragment).run()
        }
    }

    private fun fetchScreenData() {
        // Fetches run only inside the token callback and only while the fragment is still added.
        // Resetting the last search term first keeps an old query from being restored into the
        // fresh start screen.
        tokenViewModel.useTokens(requireContext(), true) {
            if (!isAdded) return@useTokens
            searchStartViewModel.setLastSearchTerm(null, false)
            searchStartViewModel.fetchData()
            // A navigation item id of -1 means no specific item, so the default navigation is
            // fetched.
            if (args.navigationItemId != -1) {
                navigationViewModel.fetchData(args.navigationItemId)
            } else {
                navigationViewModel.fetchData()
            }
        }
    }

    private fun handleLogout() {
        // After logout finishes, the start data is cleared and refetched for the signed-out state.
        AuthManager.logout(this) {
            clearAndFetchComponents()
        }
    }

    /**
     * Gives the toolbar an accessibility action that jumps past the search field to the visible
     * content. Each branch first removes the previous action. START targets the first visible
     * start item, FOCUSED the first navigation item of type 0, RESULTS position 0, and every other
     * state only removes.
     */
    @Suppress("ReturnCount")
    private fun addSkipToContentToSearch() {
        val oldSkipAction = skipToContentAction
        if (viewState == ViewState.START) {
            oldSkipAction?.let {
                ViewCompat.removeAccessibilityAction(binding.searchToolbar, oldSkipAction)
            }

            binding.searchToolbar.addSkipToContentAction(
                targetViewProvider = {
                    ((binding.recyclerStart.layoutManager as LinearLayoutManager).run {
                        binding.recyclerStart.findViewHolderForAdapterPosition(findFirstVisibleItemPosition())?.itemView
                    })
                },
            ).let {
                skipToContentAction = it
            }
            return
        } else if (viewState == ViewState.FOCUSED) {
            oldSkipAction?.let {
                ViewCompat.removeAccessibilityAction(binding.searchToolbar, oldSkipAction)
            }

            binding.searchToolbar.addSkipToContentAction(
                targetViewProvider = {
                    val categoryAdapterPosition = navigationAdapter.findFirstAdapterPositionOfType(0)
                    binding.recyclerNavigation.findViewHolderForAdapterPosition(categoryAdapterPosition)?.itemView
                },
                onPreAction = {
                    val categoryAdapterPosition = navigationAdapter.findFirstAdapterPositionOfType(0)
                    if (!binding.recyclerNavigation.isAdapterPositionVisible(categoryAdapterPosition)) {
                        binding.recyclerNavigation.layoutManager?.scrollToPosition(categoryAdapterPosition)
                    }
                },
            ).let {
                skipToContentAction = it
            }
            return
        } else if (viewState == ViewState.RESULTS) {
            oldSkipAction?.let {
                ViewCompat.removeAccessibilityAction(binding.searchToolbar, oldSkipAction)
            }

            binding.searchToolbar.addSkipToContentAction(
                targetViewProvider = {
                    val firstAdapterPosition = 0
                    binding.recyclerResults.findViewHolderForAdapterPosition(firstAdapterPosition)?.itemView
                },
                onPreAction = {
                    val firstAdapterPosition = 0
                    if (!binding.recyclerResults.isAdapterPositionVisible(firstAdapterPosition)) {
                        binding.recyclerResults.layoutManager?.scrollToPosition(firstAdapterPosition)
                    }
                },
            ).let {
                skipToContentAction = it
            }
            return
        } else {
            oldSkipAction?.let {
                ViewCompat.removeAccessibilityAction(binding.searchToolbar, oldSkipAction)
            }
        }
    }

    /**
     * Clears the flag in this fragment's arguments, then stores those arguments in the explore
     * entry's saved state under the current destination id as a string. If there is no current
     * destination, only the arguments are changed. Requires fragment_explore on the back stack.
     */
    private fun resetLogoutBundleArg(key: String) {
        val navController = findNavController()
        val prevBackStackEntry = navController.getBackStackEntry(R.id.fragment_explore)
        arguments?.putBoolean(key, false)

        val state = navController.currentDestination?.id?.let { id ->
            id.toString()
        } ?: return
        prevBackStackEntry.savedStateHandle[state] = arguments
    }

    private fun scrollCategories() {
        // Jumps the category list to its last item, then smoothly scrolls back to the first
        fun scrollFromMiddleToFirstCategory() {
            val categoryRecyclerView = binding.recyclerCategories

            // This jumps to the last category index and then smoothly scrolls back to 0 after 800
            // ms, which gives the jump time to lay out. With 12 categories it jumps to index 11,
            // then animates back to index 0. The isAdded and view checks skip the smooth scroll if
            // the fragment or its view has gone by then.
            categoryRecyclerView.layoutManager?.scrollToPosition((categoryAdapter.models.size - 1))

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // By the time the post runs, the fragment or its view may be gone. These
                    // checks keep requireContext and binding from being used then.
                    if (isAdded && view != null) {
                        val smoothScroller: RecyclerView.SmoothScroller =
                            object : LinearSmoothScroller(requireContext()) {}
                        smoothScroller.targetPosition = 0
                        binding.recyclerCategories.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                },
                800,
            )
        }

        scrollFromMiddleToFirstCategory()
    }

    /**
     * Builds the navigation list's accessibility pane title from its section titles. The query
     * hint goes first when it is not blank, and a recent-searches label goes at index 1 when that
     * section exists. Example: hint "Search", sections "Fiction" and "Kids", with recent searches
     * gives Search, recent searches, Fiction, Kids.
     */
    private fun setRecyclerNavigationPaneTitle() {
        val paneTitle = navigationAdapter.models
            .filter { it.type == CategoryDisplayType.SECTION_TITLE }
            .map { it.title }
            .toMutableList()

        val hint = binding.searchToolbar.queryHint?.toString()

        if (!hint.isNullOrBlank()) {
            paneTitle.add(0, hint)
        }

        val containsRecentSearchSection = navigationAdapter.models
            .any { it.type == CategoryDisplayType.RECENT_SEARCHES }

        if (containsRecentSearchSection) {
            paneTitle.add(1, getString(R.string.recent_searches))
        }

        // The separator lambda gives ", " for every index except the last, where the separator
        // also includes the localized "or".
        binding.recyclerNavigation.accessibilityPaneTitle = paneTitle.joinToString(
            { _, index ->
                if (index == paneTitle.lastIndex) {
                    ", ${getString(R.string.list_separator_or)} "
                } else {
                    ", "
                }
            },
        )
    }

    internal fun displayNavigationIfSuccessful(resource: Resource<ItemSectionPair>?) {
        if (resource is Resource.Success) {
            // Navigation is replaced only on success. Error and loading leave the old list and
            // pane title in place.
            navigationAdapter.models = resource.data.convert(requireContext(), null, 0)
            setRecyclerNavigationPaneTitle()

            // Categories come from the first section's items, and only on home or when a
            // navigation item id was given. An empty section list keeps the existing categories.
            if (isShowingHome() || args.navigationItemId != -1) {
                if (resource.data.second.isNotEmpty()) {
                    categoryAdapter.models =
                        resource.data.second.first().navigationItems.map {
                            CategoryItem(it.name, it.link, it.id)
                        }
                }
            }

            if (isShowingHome()) {
                scrollCategories()
            }
        }
    }

    internal fun displayGenericError(e: Throwable) {
        // Clears start components so stale content cannot show behind the error. Retry refetches
        // the whole start screen.
        searchStartComponentsAdapter.components = emptyArray()
        displayViewState(ViewState.ERROR)
        ErrorViewHolder(binding.error).bind(GenericErrorUtil.getErrorMessage(e, requireContext())) {
            fetchScreenData()
        }
    }

    /**
     * Resets to a fresh search. If the query was not empty, clearing it fires onQueryTextChange
     * with empty text, which shows FOCUSED. Only the home page refetches its start data here.
     */
    override fun reload() {
        plpViewModel.clearCurrentSearch()
        activeSearchView.clearFocus()
        activeSearchView.setQuery("", false)
        searchParameters = null

        if (isShowingHome()) {
            fetchScreenData()
        }
    }

    /**
     * Set from the navigation arguments in onViewCreated. onResume checks them to hold back the
     * plus refetch.
     */
    private var shouldLogout = false
    private var shouldForceLogout = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. Acts only when a book is pending: a grant sends notify-me
     * with the stored channels, and a denial shows the push settings primer.
     */
    @Suppress("Deprecation")
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            bookToNotify?.let { book ->
                if (isGranted) {
                    plpViewModel.notifyMe(book, shouldUsePush, shouldUseEmail, NotifyMeEventSource.SEARCH_PLP)
                } else {
                    PushSettingsPrimer().show(childFragmentManager, null)
                }
            }
        }

    /**
     * Reruns the current search with the current shop after auth recovery. Without an active
     * search it does nothing.
     */
    internal fun reloadScreenAfterErrorRecovery() {
        searchParameters?.let {
            plpViewModel.fetchBooks(it, sessionShopViewModel.relevantShopId.value)
        }
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()

        // Bottom insets that change
        binding.recyclerStart.applyBottomNavigationInsetPadding()
        binding.recyclerNavigation.applyBottomNavigationInsetPadding()
        binding.recentSearches.root.applyBottomNavigationInsetPadding()
        binding.recyclerResults.applyBottomNavigationInsetPadding()
        binding.recyclerSuggestions.applyBottomNavigationInsetPadding()
    }
}
