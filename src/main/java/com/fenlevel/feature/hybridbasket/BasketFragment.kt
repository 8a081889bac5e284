/*
 * Shows the basket screen and keeps its views in step with several activity-scoped LiveData
 * streams: basket screen data, quantity updates, save-for-later results, call-to-action changes
 * and a shared reload flag. A fetch goes out through
 * BasketViewModel.fetchBasketItemsAndComponents. Its result lands in the adapter, and
 * updateUIBasedOnEmptyBasket then decides which of the empty view, the list and the total bar is
 * visible. Reload requests from auth refreshes or basket-changing actions go through
 * ReloadBasketViewModel, whose flag is reset after each fetch. A small Synced/Local state holds
 * the saved-for-later count between server refreshes and resumes. Checkout needs a user token;
 * without one, the login screen is shown and a one-shot login observer is attached.
 */
package com.fenlevel.feature.hybridbasket

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.applyWindowInsetsPadding
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.web.ReloadBasketViewModel
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.hybridbasket.databinding.FragmentHybridBasketBinding
import com.fenlevel.feature.hybridbasket.util.SaveForLaterBookmarkAnimator
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketMessageType
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.Constants
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.SignUpEventSource

/**
 * factoryProducer is handed to every activityViewModels call, so one factory builds all three view
 * models; when it is null, the default factory is used.
 */
class BasketFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
) : EdgeToEdgeDialogFragment(R.layout.fragment_hybrid_basket),
    BasketItemChangedListener,
    CallToActionListener,
    BasketItemSaveForLaterListener {
    private val args: BasketFragmentArgs by navArgs()
    /**
     * The view model is scoped to the activity, so its LiveData and pending values outlive this
     * fragment's view and are shared with other fragments in that activity.
     */
    private val viewModel: BasketViewModel by activityViewModels(null, factoryProducer)
    private val tokenViewModel: TokenViewModel by activityViewModels(null, factoryProducer)
    private val reloadBasketViewModel: ReloadBasketViewModel by activityViewModels(null, factoryProducer)
    private var callToActionViewHelper: CallToActionViewHelper? = null
    /**
     * Stays null until the first successful basket load or save. It is Synced when it mirrors
     * server data and Local after a save on this screen.
     */
    private var saveForLaterCountState: SaveForLaterCountState? = null
    private val binding by viewBinding(FragmentHybridBasketBinding::bind)
    /**
     * Assigned in onViewCreated before any observer is registered, because each observer reads or
     * writes basketAdapter.basketScreenData.
     */
    private lateinit var basketAdapter: BasketAdapter

    /**
     * Ignores every state except LOGIN_SUCCEEDED and keeps listening until then. On success it
     * refetches, scrolls to the top, tries checkout with the new token and detaches itself, so one
     * login leads to at most one checkout navigation.
     */
    private val successfulLoginObserverSingle = Observer<LoginState> { loginState ->
        if (loginState == LoginState.LOGIN_SUCCEEDED) {
            viewModel.fetchBasketItemsAndComponents()
            binding.recycler.layoutManager?.scrollToPosition(0)
            navigateToCheckoutIfAlreadyLoggedIn()
            stopObservingSuccessfulLogins()
        }
    }

    /**
     * Gives the list a bottom padding equal to the total bar's height so the last row can scroll
     * clear of the bar; for example, a 120 px bar gives 120 px of padding. A height of zero or
     * less means the bar is not measured yet, so the padding is left unchanged.
     */
    private fun applyBottomPaddingFromTotal() {
        val totalBarHeight = binding.total.root.height
        if (totalBarHeight <= 0) return
        with(binding.recycler) {
            setPadding(paddingLeft, paddingTop, paddingRight, totalBarHeight)
        }
    }

    private fun navigateToCheckoutIfAlreadyLoggedIn() {
        // Does nothing when there is no token. Otherwise it tracks begin-checkout with the basket
        // read from the last emitted resource, skipping the tracking when no basket can be read,
        // and always navigates to the checkout URL with the token as a header string.
        tokenViewModel.getCurrentUserToken()?.let { loggedInToken ->
            ((viewModel.basketItemsAndComponents.value as? Resource<*>)?.data()
                as BasketViewModel.BasketScreenData?)?.basket?.let(getAnalyticsManager()::trackBeginCheckout)

            findNavController().safeNavigate(
                Constants.CHECKOUT_URL,
                loggedInToken.asHeaderString(),
                getString(R.string.checkout),
            )
        }
    }

    private fun observeBasketAndComponents() {
        // The AuthAwareObserver wraps each update: handleResult gets the resource, and
        // handleSuccessfulAuthRefresh runs after the observer refreshes auth.
        viewModel.basketItemsAndComponents.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<BasketViewModel.BasketScreenData>(this) {
                override fun handleResult(resource: Resource<BasketViewModel.BasketScreenData>) {
                    when (resource) {
                        is Resource.Success -> {
                            // On success only loading and error are hidden here; the list and
                            // total bar visibility is set later by updateUIBasedOnEmptyBasket,
                            // based on whether the basket has items.
                            basketAdapter.basketScreenData = resource.data
                            binding.loading.root.visibility = View.GONE
                            binding.error.root.visibility = View.GONE
                            val defaultSaveForLaterList = resource.data.defaultSaveForLaterList
                            // A missing save-for-later list counts as 0. If the state is Local(3)
                            // and the server now reports 2, the state stays Local(3) until
                            // onResume resets it.
                            val latestSavedCount = defaultSaveForLaterList?.itemCount ?: 0
                            // A locally adjusted count is kept until the screen resumes
                            when (saveForLaterCountState) {
                                is SaveForLaterCountState.Synced, null ->
                                    saveForLaterCountState = SaveForLaterCountState.Synced(latestSavedCount)
                                is SaveForLaterCountState.Local -> Unit
                            }
                            updateUIBasedOnEmptyBasket()
                            // Runs on every successful emission, so each refetch also tracks a
                            // cart view.
                            getAnalyticsManager().trackViewCart(basket = resource.data.basket)
                        }
                        is Resource.Error -> {
                            binding.loading.root.visibility = View.GONE
                            // The list and the total bar are hidden so that only the error view
                            // shows.
                            binding.error.root.visibility = View.VISIBLE
                            binding.recycler.visibility = View.GONE
                            binding.total.root.visibility = View.GONE

                            ErrorViewHolder(binding.error).bind(
                                GenericErrorUtil.getErrorMessage(
                                    resource.error,
                                    requireContext(),
                                ),
                            ) {
                                // The retry button on the error view starts a fresh fetch, which
                                // moves the screen back through Loading.
                                viewModel.fetchBasketItemsAndComponents()
                            }
                        }
                        is Resource.Loading -> {
                            binding.loading.root.visibility = View.VISIBLE
                            binding.error.root.visibility = View.GONE
                            binding.recycler.visibility = View.GONE
                            binding.total.root.visibility = View.GONE
                            // Loading hides every other state and announces the loading text for
                            // accessibility users.
                            this@BasketFragment.announceForAccessibility(R.string.loading_generic)
                        }
                    }
                }

                override fun handleSuccessfulAuthRefresh() {
                    // Sets the shared reload flag instead of fetching directly, so
                    // observeReloadBasket performs the fetch and resets the flag.
                    reloadBasketViewModel.reloadBasket(true)
                }
            },
        )
    }

    private fun observeCallToActionEventsForBasketReloads() {
        // Only a successful call-to-action result means the basket changed; Loading and Error
        // leave the screen as it is because the call-to-action helper handles them.
        viewModel.basketContentsChangedEvent.observe(viewLifecycleOwner) { callToActionResource ->
            when (callToActionResource) {
                is Resource.Loading,
                is Resource.Error,
                -> {
                    // do nothing
                }

                is Resource.Success -> {
                    // The reload goes through the shared flag, not a direct fetch.
                    callToActionResource.handleOnce { reloadBasketViewModel.reloadBasket(true) }
                }
            }
        }
    }

    private fun observeReloadBasket() {
        // The flag is set back to false right after fetching. Without the reset, a new view
        // re-observing this LiveData would get the stored true again and refetch.
        reloadBasketViewModel.reloadBasket.observe(viewLifecycleOwner) { requestReload ->
            if (requestReload) {
                viewModel.fetchBasketItemsAndComponents()
                reloadBasketViewModel.reloadBasket(false)
            }
        }
    }

    private fun observeSaveForLaterEvent() {
        // Drives the shared loading overlay (frameLoadingAction) for save-for-later requests; an
        // error shows a short retry-later snackbar.
        viewModel.saveForLaterEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Loading -> binding.frameLoadingAction.visibility = View.VISIBLE
                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = View.GONE
                    view?.snackbar(getString(R.string.info_error_basket_try_again), Snackbar.LENGTH_SHORT)?.show()
                }
                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = View.GONE
                    event.handleOnce { basket ->
                        handleSavedForLater(basket)
                    }
                }
            }
        }
    }

    /**
     * An INFO basket message is shown as a snackbar, using the default saved-for-later text when
     * the message is null. Any other result plays the bookmark animation on the total bar button.
     * Both paths then update the local count.
     */
    private fun handleSavedForLater(basket: Basket) {
        if (basket.basketMessage?.type == BasketMessageType.INFO) {
            val infoMessage =
                basket.basketMessage?.message ?: getString(R.string.info_saved_for_later)
            view?.snackbar(infoMessage, Snackbar.LENGTH_SHORT)?.show()
        } else {
            SaveForLaterBookmarkAnimator.play(binding.total.buttonSavedForLater)
        }

        updateSaveForLaterCountLocally(basket)
    }

    private fun observeSuccessfulLogins() {
        // Uses the process-wide login state tied to the view lifecycle. Calling this again with
        // the same observer and owner is allowed by LiveData, so repeated checkout taps do not
        // throw.
        AuthManager.loginState.observe(
            viewLifecycleOwner,
            successfulLoginObserverSingle,
        )
    }

    private fun observeUpdateItemQuantityEvents() {
        // Both Success and Error hide the overlay before their payload is consumed through
        // handleOnce; Loading shows it.
        viewModel.updateItemQuantityEvent.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<Event<BasketViewModel.UpdateItemQuantityEvent>>(this) {
                override fun handleResult(resource: Resource<Event<BasketViewModel.UpdateItemQuantityEvent>>) {
                    when {
                        resource is Resource.Success<*> -> {
                            binding.frameLoadingAction.visibility = View.GONE
                            resource.handleOnce { handleQuantitySuccess(it) }
                        }
                        resource is Resource.Error<*> -> {
                            binding.frameLoadingAction.visibility = View.GONE
                            resource.handleOnce { handleQuantityError(it) }
                        }
                        resource is Resource.Loading<*> -> {
                            binding.frameLoadingAction.visibility = View.VISIBLE
                        }
                    }
                }

                override fun handleSuccessfulAuthRefresh() {
                    // After an auth refresh the overlay is cleared and a full reload replaces any
                    // partial quantity update.
                    binding.frameLoadingAction.visibility = View.GONE
                    reloadBasketViewModel.reloadBasket(true)
                }
            },
        )
    }

    /**
     * Picks the message in order: the server's basket message first; otherwise "quantity changed"
     * when quantity is above 0; otherwise "removed". For example, quantity 0 for a given title
     * gives the removed text. The empty state is refreshed before the snackbar appears.
     */
    private fun handleQuantitySuccess(updateSummary: BasketViewModel.UpdateItemQuantityEvent) {
        view?.let { root ->
            val infoMessage = updateSummary.basketMessage?.message ?: if (updateSummary.quantity > 0) {
                getString(
                    R.string.info_product_quantity_changed,
                    updateSummary.quantity,
                    updateSummary.title,
                )
            } else {
                getString(R.string.info_product_removed, updateSummary.title)
            }
            updateUIBasedOnEmptyBasket()
            root.snackbar(infoMessage, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * The long snackbar's retry action sends the same ISBN, item id, title and quantity back
     * through itemQuantityChanged to the view model.
     */
    private fun handleQuantityError(updateSummary: BasketViewModel.UpdateItemQuantityEvent) {
        view?.let { root ->
            root
                .snackbar(R.string.info_error_basket, Snackbar.LENGTH_LONG)
                ?.setActionWithColors(
                    R.string.action_retry,
                    binding.context,
                ) {
                    itemQuantityChanged(
                        updateSummary.isbn,
                        updateSummary.basketItemId,
                        updateSummary.title,
                        updateSummary.quantity,
                    )
                }?.show()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the analytics content context from the navigation args before anything is tracked
        // on this screen.
        getAnalyticsManager().setContentContext(args.contentContext)

        binding.toolbar.run {
            title = args.screenTitle
            setTitleTextAppearance(
                this@BasketFragment.context,
                R.style.Widget_Brand_Text_Title_Standard,
            )
        }

        // This fragment is passed three times, once for each listener role the adapter needs
        // (quantity changes, call-to-action actions, save for later), together with the nav
        // controller.
        basketAdapter = BasketAdapter(
            this,
            this,
            this,
            findNavController(),
        )
        binding.recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = basketAdapter
        }

        callToActionViewHelper = CallToActionViewHelper()
        // The helper observes the view model's call-to-action events and shows the shared loading
        // overlay and messages in this view.
        callToActionViewHelper
            ?.observeCallToActionEvents(
                viewModel,
                viewLifecycleOwner,
                binding.frameLoadingAction,
                view,
            )
        // Observers are registered before the first fetch at the end of this method, so its
        // Loading state is already seen.
        observeBasketAndComponents()
        observeReloadBasket()
        observeCallToActionEventsForBasketReloads()
        observeSaveForLaterEvent()
        observeUpdateItemQuantityEvents()

        with(binding.total.root) {
            // If the total bar already has a valid layout, the padding is applied now. Otherwise a
            // one-shot listener waits for the first layout pass, removes itself and applies it, so
            // later height changes are not tracked.
            if (isLaidOut && !isLayoutRequested) {
                applyBottomPaddingFromTotal()
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            l: Int,
                            t: Int,
                            r: Int,
                            b: Int,
                            oldL: Int,
                            oldT: Int,
                            oldR: Int,
                            oldB: Int,
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            applyBottomPaddingFromTotal()
                        }
                    },
                )
            }
        }

        binding.total.buttonCheckout.setOnClickListener {
            // A logged-in user goes straight to checkout. Otherwise the login flow opens and the
            // one-shot observer continues to checkout after LOGIN_SUCCEEDED.
            if (tokenViewModel.isCurrentlyLoggedIn()) {
                navigateToCheckoutIfAlreadyLoggedIn()
            } else {
                AuthManager.showLoginOrCompleteRegistrationScreen(this, SignUpEventSource.BASKET)
                observeSuccessfulLogins()
            }
        }

        // The feature flag decides which empty-basket suggestion text is shown.
        val saveForLaterEnabled =
            FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.FEATURE_SAVE_FOR_LATER)

        binding.empty.textDescription.text =
            if (saveForLaterEnabled)
                getString(R.string.empty_basket_suggestion_save_for_later)
            else
                getString(R.string.empty_basket_suggestion)

        binding.empty.buttonShop.setOnClickListener {
            findNavController().safeNavigate(R.id.fragment_explore)
        }

        // Fetches on every view creation, so returning from a back-stack entry reloads the basket.
        viewModel.fetchBasketItemsAndComponents()
    }

    /**
     * Resets the saved-for-later count to the value held in the adapter's current data.
     */
    private fun resetToSyncedCount() {
        // Reads the adapter's current data. A save writes the local count into the adapter, but a
        // later successful fetch overwrites it with the server count. So Local(3) followed by a
        // fetch reporting 2 resets to Synced(2).
        val realProductCount =
            basketAdapter.basketScreenData?.defaultSaveForLaterList?.itemCount ?: 0
        saveForLaterCountState = SaveForLaterCountState.Synced(realProductCount)
    }

    override fun itemQuantityChanged(
        isbn: String,
        basketItemId: Int?,
        title: String,
        quantity: Int,
    ) {
        // Retry in handleQuantityError also comes back through here.
        viewModel.updateItemQuantity(isbn, basketItemId, title, quantity)
    }

    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        quantity: Int?,
    ) {
        viewModel.addToBasket(isbn, ctaSourceKey, addToBasketEventSource, quantity)
    }

    override fun onNavigateToPdpAction(isbn: String) {
        findNavController().safeNavigate(
            BasketFragmentDirections.actionCtaToPdp(isbn),
        )
    }

    private fun stopObservingSuccessfulLogins() {
        AuthManager.loginState.removeObserver(successfulLoginObserverSingle)
    }

    /**
     * These overrides give the edge-to-edge base class the views it uses for the app bar,
     * status-bar gradient and root insets.
     */
    override val appBar: AppBarLayout get() = binding.appBar

    override val appBarId: Int? get() = R.id.app_bar

    override val rootContainer: View get() = binding.root

    override val statusBarGradient: View get() = binding.statusBarGradient

    override val toolbar: View get() = binding.linearAppbarContent

    override fun setupChildEdgeToEdgeInsets() {
        // Pads the total bar by the navigation-bar inset so its buttons stay above the system
        // navigation.
        binding.total.root.applyWindowInsetsPadding(WindowInsetsCompat.Type.navigationBars(), applyBottom = true)
    }

    override fun onResume() {
        super.onResume()

        trackScreen("basket_hybrid")

        (saveForLaterCountState as? SaveForLaterCountState.Local)?.let {
            resetToSyncedCount()
        }
    }

    private fun updateSaveForLaterCountLocally(basket: Basket) {
        // A non-INFO or missing message counts as an item added to the list; an INFO message keeps
        // the count.
        val isMessageSuccessful = basket.basketMessage?.type == BasketMessageType.INFO
        val baseCount =
            when (val state = saveForLaterCountState) {
                is SaveForLaterCountState.Local -> state.count
                is SaveForLaterCountState.Synced -> state.count
                // With no prior state the count starts from 0.
                null -> 0
            }
        // For example, Synced(2) followed by a save without an INFO message gives Local(3), and
        // with an INFO message gives Local(2).
        val updatedCount = if (!isMessageSuccessful) baseCount + 1 else baseCount
        saveForLaterCountState = SaveForLaterCountState.Local(updatedCount)
        // The copied screen data carries the returned basket and the new count. A null screen data
        // or a null save-for-later list stays null, so the count then only lives in the state.
        basketAdapter.basketScreenData =
            basketAdapter.basketScreenData?.copy(
                basket = basket,
                defaultSaveForLaterList =
                    basketAdapter.basketScreenData?.defaultSaveForLaterList?.copy(
                        itemCount = updatedCount,
                    ),
            )
        updateUIBasedOnEmptyBasket()
    }

    private fun updateSaveForLaterUI() {
        // A null list hides both saved-for-later buttons; a list with 0 items shows them disabled.
        val productList = basketAdapter.basketScreenData?.defaultSaveForLaterList
        val savedGreaterThanZero = productList?.itemCount?.let { it > 0 } ?: false

        listOf(binding.total.buttonSavedForLater, binding.empty.buttonSavedForLater).forEach { button ->
            if (productList != null) {
                button.visibility = View.VISIBLE
                button.text = getString(R.string.action_saved_for_later, productList.itemCount)
                button.isEnabled = savedGreaterThanZero
            } else {
                button.visibility = View.GONE
            }
        }

        // The listeners are set again on every call and capture the list from that moment, so a
        // tap uses the newest title and id.
        binding.total.buttonSavedForLater.setOnClickListener {
            productList?.let { list ->
                findNavController().safeNavigate(
                    BasketFragmentDirections.actionToSavedList(
                        screenTitle = list.title,
                        wishListId = list.id,
                        productListType = ProductListType.SAVE_FOR_LATER,
                    ),
                )
            }
        }

        binding.empty.buttonSavedForLater.setOnClickListener {
            productList?.let { list ->
                findNavController().safeNavigate(
                    BasketFragmentDirections.actionToSavedList(
                        screenTitle = list.title,
                        wishListId = list.id,
                        productListType = ProductListType.SAVE_FOR_LATER,
                    ),
                )
            }
        }
    }

    private fun updateTotalItemPrice() {
        // The total comes from the adapter, so it reflects the data last assigned there.
        binding.total.textTotalPrice.text = getString(
            R.string.price_format,
            basketAdapter.getBasketTotalPrice(),
        )
    }

    private fun updateTotalItems() {
        // The item number is passed twice: once to choose the plural form and once as the value
        // shown in the text.
        binding.total.textTotalItemCount.text =
            resources.getQuantityString(
                R.plurals.total_items_bracketed,
                basketAdapter.getBasketTotalItemNumber(),
                basketAdapter.getBasketTotalItemNumber(),
            )
    }

    private fun updateUIBasedOnEmptyBasket() {
        // No screen data counts as an empty basket.
        val isBasketEmpty =
            basketAdapter
                .basketScreenData
                ?.basket
                ?.items
                ?.isEmpty() ?: true
        val hasSavedForLater =
            basketAdapter
                .basketScreenData
                ?.defaultSaveForLaterList
                ?.itemCount
                ?.let { it > 0 } ?: false
        // For a non-empty basket the totals are refreshed before the bar is shown, so stale
        // numbers are never visible.
        if (!isBasketEmpty) {
            binding.empty.root.visibility = View.GONE
            updateTotalItems()
            updateTotalItemPrice()
            binding.total.root.visibility = View.VISIBLE
            binding.recycler.visibility = View.VISIBLE
        } else {
            binding.empty.root.visibility = View.VISIBLE
            binding.total.root.visibility = View.GONE
            binding.recycler.visibility = View.GONE
            if (hasSavedForLater) {
                // When the basket is empty but saved items exist, the bookmark animation on the
                // empty-view button is posted 150 ms later on the animation timer, after the empty
                // view becomes visible.
                binding.empty.buttonSavedForLater.postOnAnimationDelayed({
                    SaveForLaterBookmarkAnimator.play(binding.empty.buttonSavedForLater)
                }, 150)
            }
        }

        // Runs in both branches so the saved-for-later buttons always match the current count.
        updateSaveForLaterUI()
    }

    override fun saveForLater(
        book: Book,
        adapterPosition: Int,
    ) {
        // The adapter position is forwarded with the book to the view model.
        viewModel.saveForLater(book, adapterPosition)
    }

    /**
     * Separates a count taken from server data (Synced) from one changed on this screen (Local),
     * so basket refreshes do not overwrite a Local count before onResume.
     */
    private sealed class SaveForLaterCountState {
        data class Synced(val count: Int) : SaveForLaterCountState()

        data class Local(val count: Int) : SaveForLaterCountState()
    }
}
