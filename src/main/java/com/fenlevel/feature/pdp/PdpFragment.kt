/*
 * Shows one book's product page, either as a full-screen dialog or as a navigation destination,
 * and drives it from the observable state of a fragment-scoped PdpViewModel and three
 * activity-scoped view models. In onViewCreated, the page builds a PdpAdapter, wires the adapter's
 * click lambdas to fragment methods, registers one observer per LiveData stream, and then requests
 * the book and its availability for args.isbn. Each observer toggles the loading, error and list
 * views and pushes data or flags into the adapter, so the adapter must exist before any observer
 * runs. Login, loyalty and review calls to action open auth screens and register single-use
 * observers that resume the action once login or validation succeeds.
 */
package com.fenlevel.feature.pdp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.component.ComponentItemDecoration
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.component.calltoaction.PdpCallToActionListener
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.smoothSnapToPosition
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.myplus.MyPlusObserver
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.primers.BackInStockPrimerFragment
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.MainActivityCallback
import com.fenlevel.common.util.PushManager
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.common.wishlists.WishlistViewHelper
import com.fenlevel.feature.pdp.databinding.DialogValidateAccountBinding
import com.fenlevel.feature.pdp.databinding.FragmentPdpBinding
import com.fenlevel.feature.plp.PlpFragmentDirections
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.PDPPrimaryCallToAction
import com.fenlevel.shared.plus.model.State
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.NotifyMeEventSource
import com.fenlevel.shared.util.SignUpEventSource

/**
 * The optional factoryProducer is handed to every view model delegate except one, so a caller can
 * supply its own factory for all of them at once. With null, the delegates fall back to the
 * default factory.
 */
class PdpFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_pdp),
    CallToActionListener,
    WishlistAnyToggleButtonListener,
    WishlistStateChangeListener,
    PdpCallToActionListener {

    /**
     * This view model is scoped to this fragment, so it lives only as long as the fragment
     * instance. The activityViewModels below are shared with every other fragment in the same
     * activity.
     */
    private val viewModel: PdpViewModel by viewModels(factoryProducer = factoryProducer)

    private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)

    /**
     * Set only when the host context implements MainActivityCallback, otherwise it stays null.
     * Every use goes through a safe call, so without it the wishlist animation inputs are simply
     * null.
     */
    private var mainActivityCallback: MainActivityCallback? = null

    private val binding: FragmentPdpBinding by viewBinding(FragmentPdpBinding::bind)

    private val args: PdpFragmentArgs by navArgs()

    /**
     * This property and the two helpers below are assigned in onViewCreated. Touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pdpAdapter: PdpAdapter

    private lateinit var callToActionViewHelper: CallToActionViewHelper

    private lateinit var wishlistViewHelper: WishlistViewHelper

    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = factoryProducer)

    /**
     * Holds the one pending single-use login observer, so a new request can first detach the
     * previous one. The field below plays the same role for loyalty validation.
     */
    private var successfulLoginObserverSingle: androidx.lifecycle.Observer<LoginState>? = null

    private var successfulPlusValidationObserverSingle: MyPlusObserver? = null

    /**
     * These two flags record the last choice made in the back-in-stock primer. The permission
     * result callback has no access to the primer's lambda values, so it reads the choice from
     * here.
     */
    private var shouldUsePush: Boolean = false

    private var shouldUseEmail: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the callback interface is kept, not a plain Context. A host that does not implement
        // it leaves mainActivityCallback null.
        if (context is MainActivityCallback) {
            mainActivityCallback = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content context from the navigation arguments is set before any screen or item
        // tracking that this view triggers.
        getAnalyticsManager().setContentContext(args.contentContext)

        binding.toolbar.setupWithNavController(findNavController())

        // These values are read once here to construct the adapter. Later shop changes reach the
        // adapter through observeRelevantShopId, which updates shopSelected.
        val relevantShopId = sessionShopViewModel.relevantShopId.value
        val isShopSelected = relevantShopId != null
        val isLoggedIn = tokenViewModel.isCurrentlyLoggedIn()

        // The trailing lambda hands each observer the adapter gives it to the view lifecycle.
        // Those observers are therefore tied to this view's lifetime rather than to the
        // fragment's.
        pdpAdapter = PdpAdapter(
            isShopSelected,
            isLoggedIn,
            findNavController(),
            plusViewModel,
            this,
            this,
        ) {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = pdpAdapter
            addItemDecoration(
                ComponentItemDecoration()
            )
        }

        pdpAdapter.addToBasketListener = {
            addToBasketPdp(it)
        }

        pdpAdapter.notifyMeListener = {
            notifyMeFromBook(it)
        }

        pdpAdapter.storeSelectListener = {
            openStoreModal(it)
        }

        // The error flag is cleared before refetching so the adapter stops showing the failure.
        // The shop id is read fresh here rather than taken from the snapshot made at view
        // creation.
        pdpAdapter.retryAvailabilitiesListener = {
            pdpAdapter.availabilitiesError = false

            viewModel.fetchAvailability(args.isbn, sessionShopViewModel.relevantShopId.value)
        }

        pdpAdapter.clickCollectListener = {
            openClickCollectModal(it)
        }

        pdpAdapter.wishlistAnyToggleButtonListener = this

        callToActionViewHelper = CallToActionViewHelper()
        // The helper receives the view model, the lifecycle, the loading overlay and the root
        // view, and it observes call-to-action events itself.
        callToActionViewHelper.observeCallToActionEvents(
            viewModel,
            viewLifecycleOwner,
            binding.frameLoadingAction,
            view
        )

        wishlistViewHelper = WishlistViewHelper(BottomNavItemAnimationHelper())

        // All observers write into pdpAdapter or the binding, so they are registered only after
        // the adapter and helpers above are built.
        observeAddToBasketEventPdp()

        observeNotifyMeEvent()

        observeComponents()

        observeCachedCtaSuccesses()

        observeCtaOnActionSuccess()

        observeAvailabilities()

        observeRelevantShopId(args.isbn)

        // Both requests go out for the same ISBN. The book and its availability arrive on separate
        // streams and are merged only inside the adapter.
        viewModel.fetchData(args.isbn)

        viewModel.fetchAvailability(args.isbn, relevantShopId)

        // getDialog() is non-null only when this fragment is shown as a dialog. In that case the
        // toolbar's navigation icon becomes a close cross.
        getDialog()?.let {
            binding.toolbar.setNavigationIcon(com.fenlevel.common.R.drawable.ic_close_black_24dp)
        }

        // This runs last, after the nav controller has been used to set up the toolbar.
        observeClickCollectReturn()
    }

    /**
     * These overrides hand the edge-to-edge base class the views it needs to lay out, all taken
     * from this fragment's binding.
     */
    override val appBarId: Int?
        get() = R.id.app_bar

    override val appBar: AppBarLayout
        get() = binding.appBar

    override val rootContainer: View
        get() = binding.root

    override val statusBarGradient: View
        get() = binding.statusBarGradient

    override val toolbar: View
        get() = binding.linearAppbarContent

    override fun onResume() {
        super.onResume()
        // Tracking runs on every resume, so returning to this page from another screen records the
        // screen again.
        trackScreen("pdp")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, because the dialog takes its theme when
        // it is built.
        setStyle(STYLE_NORMAL, com.fenlevel.common.R.style.Theme_Brand_FullScreenDialog_Pdp)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()

        // Padding the list for the bottom navigation inset keeps its last items from being
        // covered.
        binding.recycler.applyBottomNavigationInsetPadding()
    }

    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        shopId: Int?
    ) {
        // Call-to-action add-to-basket requests pass straight to the view model, shopId included,
        // which may be null.
        viewModel.addToBasket(isbn, ctaSourceKey, addToBasketEventSource, shopId)
    }

    private fun addToBasketPdp(book: Book) {
        // The event source depends on the current availability result. If it is a loaded result
        // that carries a pdpPrimaryCallToAction, the source is LOYALTY_EXCLUSIVE_PDP. Loading, an
        // error or a missing CTA all give PDP.
        val source = if(
            viewModel.availabilities.value?.data()?.pdpPrimaryCallToAction != null
        ) {
            AddToBasketEventSource.LOYALTY_EXCLUSIVE_PDP
        } else {
            AddToBasketEventSource.PDP
        }

        viewModel.addToBasketPdp(book, source)
    }

    private fun notifyMeFromBook(book: Book) {
        // When the flag is off, the request always goes out as email only, with push false and
        // email true. When it is on, the user picks channels in BackInStockPrimerFragment.
        if (FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.FEATURE_STOCK_NOTIFY_PUSH)) {
            BackInStockPrimerFragment onChoice@{ shouldUsePush, shouldUseEmail ->
                this.shouldUseEmail = shouldUseEmail
                this.shouldUsePush = shouldUsePush

                // Choosing neither channel ends the flow without any request.
                if (!shouldUsePush && !shouldUseEmail) {
                    return@onChoice
                }

                if (shouldUsePush) {
                    // When push is wanted, the request is sent from the completion lambda. If a
                    // permission prompt is needed, the request is sent from
                    // requestPermissionLauncher instead.
                    PushManager.registerForPushIfRequired(requireContext(), requestPermissionLauncher) {
                        viewModel.notifyMe(book, shouldUsePush, shouldUseEmail, NotifyMeEventSource.PDP)
                    }
                } else {
                    // Email only needs no push registration, so the request is sent directly.
                    viewModel.notifyMe(book, shouldUsePush, shouldUseEmail, NotifyMeEventSource.PDP)
                }
            }.show(childFragmentManager, null)
        } else {
            viewModel.notifyMe(book, false, true, NotifyMeEventSource.PDP)
        }
    }

    /**
     * The launcher is registered as a property initializer, which meets the Activity Result API
     * rule that registration happen before the fragment is created.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        val book = viewModel.book.value?.data()?.first
        if (book != null) {
            if (isGranted) {
                viewModel.notifyMe(
                    book,
                    shouldUsePush,
                    shouldUseEmail,
                    NotifyMeEventSource.PDP,
                )
            } else {
                // When permission is denied, no request is sent. The user is shown a primer
                // pointing to push settings instead.
                PushSettingsPrimer().show(childFragmentManager, null)
            }
        }
    }

    private fun clearShareToolbar() {
        // Removing the share item first keeps repeated successes from inflating duplicate share
        // entries.
        binding.toolbar.menu.removeItem(R.id.menu_share)
    }

    private fun updateShareToolbar(book: Book) {
        clearShareToolbar()

        // A book without a shareUrl leaves the toolbar with no share item.
        val shareUrl = book.shareUrl ?: return

        binding.toolbar.inflateMenu(R.menu.fragment_pdp)
        // The listener is replaced on each update, so it always shares the most recently loaded
        // book.
        binding.toolbar.setOnMenuItemClickListener {
            val itemId = it.itemId

            if (itemId == R.id.menu_share) {
                openShareSheet(book.title, shareUrl)
                true
            } else {
                false
            }
        }
    }

    private fun openShareSheet(title: String?, text: String) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // The chooser is started with a null title and shows the system's default heading.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun observeAddToBasketEventPdp() {
        // The loading overlay is shown while the request is in flight and hidden on both success
        // and error.
        viewModel.addToBasketEventPdp.observe(viewLifecycleOwner,
            object : AuthAwareObserver<Event<AddToBasketPdpResponse>>(this) {
                override fun handleResult(resource: Resource<Event<AddToBasketPdpResponse>>) {
                    when (resource) {
                        is Resource.Success -> {
                            binding.frameLoadingAction.visibility = GONE
                            // The payload is passed through handleOnce before a snackbar is shown.
                            resource.handleOnce { response ->
                                handleResultSuccess(this@PdpFragment, response)
                            }
                        }

                        is Resource.Loading -> {
                            binding.frameLoadingAction.visibility = VISIBLE
                        }

                        is Resource.Error -> {
                            binding.frameLoadingAction.visibility = GONE
                            resource.handleOnce { response ->
                                handleResultError(this@PdpFragment, response)
                            }
                        }
                    }
                }

                // After an auth refresh the basket request is not retried automatically. The
                // overlay is hidden and the user is asked to try again.
                override fun handleSuccessfulAuthRefresh() {
                    binding.frameLoadingAction.visibility = GONE

                    view?.snackbar(getString(R.string.info_error_basket_try_again), Snackbar.LENGTH_LONG)?.show()
                }
            }
        )
    }

    private fun handleResultSuccess(context: PdpFragment, response: AddToBasketPdpResponse) {
        // A message sent by the server takes precedence over the generic success string.
        val message = response.message ?: context.getString(R.string.info_product_add_basket_success)
        context.view?.snackbar(message, Snackbar.LENGTH_SHORT)?.show()
    }

    private fun handleResultError(context: PdpFragment, response: AddToBasketPdpResponse) {
        context.view?.snackbar(context.getString(R.string.info_error_basket), Snackbar.LENGTH_LONG)?.show()
    }

    private fun observeComponents() {
        // Each state shows exactly one of the loading view, the error view or the list. The share
        // item is cleared whenever no book is on screen.
        viewModel.book.observe(viewLifecycleOwner, object : AuthAwareObserver<Pair<Book, Array<Component>?>>(this) {
            override fun handleResult(resource: Resource<Pair<Book, Array<Component>?>>) {
                when (resource) {
                    is Resource.Success -> {
                        binding.loading.root.visibility = GONE
                        binding.error.root.visibility = GONE
                        binding.recycler.visibility = VISIBLE

                        val book = resource.data.first

                        updateShareToolbar(book)

                        // These three lookups all use the wishlists label as the key. Without a
                        // mainActivityCallback they are all null.
                        val startPositionForAnimation =
                            mainActivityCallback?.getStartPositionForBottomNavAnimation(
                                getString(R.string.wishlists)
                            )

                        val wishlistIcon =
                            mainActivityCallback?.getMenuItemView(
                                getString(R.string.wishlists)
                            )

                        val wishlistMenuItem =
                            mainActivityCallback?.getMenuItem(
                                getString(R.string.wishlists)
                            )

                        // This is called on every success, each time with the newly loaded book's
                        // cover and the current animation targets.
                        observeWishlistUpdateEvents(
                            book,
                            startPositionForAnimation,
                            wishlistMenuItem,
                            wishlistIcon
                        )

                        // The book is set before the components so the adapter already has it when
                        // the components arrive.
                        pdpAdapter.book = book

                        val components = resource.data.second

                        // A null component array leaves the adapter's previous components in place
                        // and skips the jump to the says section.
                        if (components != null) {
                            pdpAdapter.components = components

                            val indexOfFirstSayComponent = pdpAdapter.getFenleVelSaysIndex()

                            // getFenleVelSaysIndex returns -1 when there is no such component.
                            // The snap waits for the next layout so the new items have positions.
                            if (args.jumpToSays && indexOfFirstSayComponent > -1) {
                                binding.recycler.addOnLayoutChangeListener(
                                    object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(
                                            view: View,
                                            left: Int,
                                            top: Int,
                                            right: Int,
                                            bottom: Int,
                                            oldLeft: Int,
                                            oldTop: Int,
                                            oldRight: Int,
                                            oldBottom: Int
                                        ) {
                                            // The listener removes itself, so the snap runs only
                                            // once, on the first layout after the components are
                                            // set.
                                            view.removeOnLayoutChangeListener(this)
                                            binding.recycler.smoothSnapToPosition(indexOfFirstSayComponent)
                                        }
                                    }
                                )
                            }
                        }

                        // A view-item event is tracked for every successful load, refetches
                        // included.
                        getAnalyticsManager().trackViewItem(book)
                    }

                    is Resource.Error -> {
                        clearShareToolbar()
                        binding.loading.root.visibility = GONE
                        binding.error.root.visibility = VISIBLE
                        binding.recycler.visibility = GONE

                        // The error view's retry action repeats only the book fetch, not the
                        // availability fetch.
                        ErrorViewHolder(binding.error)
                            .bind(
                                GenericErrorUtil.getErrorMessage(
                                    resource.error,
                                    requireContext()
                                )
                            ) { viewModel.fetchData(args.isbn) }
                    }

                    is Resource.Loading -> {
                        clearShareToolbar()
                        binding.loading.root.visibility = VISIBLE
                        binding.error.root.visibility = GONE
                        binding.recycler.visibility = GONE

                        announceForAccessibility(R.string.loading_generic)
                    }
                }
            }

            // A successful auth refresh triggers a fresh fetch of the book.
            override fun handleSuccessfulAuthRefresh() {
                viewModel.fetchData(args.isbn)
            }
        })
    }

    override fun onWishlistAnyToggleClick(
        isbn: String,
        localAwareWishlistIds: List<Int>,
        book: Book?
    ) {
        // The chooser destination here is built from PdpFragmentDirections.
        wishlistViewHelper.handleWishlistAnyToggleClick(
            isbn,
            localAwareWishlistIds,
            null,
            book,
            view,
            viewModel,
            PdpFragmentDirections.actionToWishlistChooser()
        )
    }

    override fun notifyWishlistStateChange() {
        // Wishlist state changes are forwarded to the adapter so it can redraw its wishlist
        // controls.
        pdpAdapter.notifyWishlistStateChange()
    }

    private fun observeWishlistUpdateEvents(
        book: Book,
        startPositionForAnimation: Point?,
        wishlistMenuItem: MenuItem?,
        wishlistIcon: View?
    ) {
        // This passes the book's large cover, the root view and the wishlist icon and menu item
        // for the bottom-navigation animation. The chooser destination here comes from
        // PlpFragmentDirections.
        wishlistViewHelper.observeWishlistUpdateEvents(
            viewModel.wishlistUpdateEvent,
            viewLifecycleOwner,
            pdpAdapter,
            binding.frameLoadingAction,
            view,
            requireContext(),
            startPositionForAnimation,
            null,
            book.bookCover.large,
            binding.root,
            wishlistIcon,
            wishlistMenuItem,
            PlpFragmentDirections.actionToWishlistChooser()
        )
    }

    override fun onNavigateLogin(isbn: String) {
        // The login screen opens first, then the single-use observer waits for LOGIN_SUCCEEDED and
        // tells the view model the CTA action succeeded.
        AuthManager.showLoginScreen(this, SignUpEventSource.LOYALTY_EXCLUSIVE)

        observeSuccessfulLogins {
            viewModel.handleOnCtaActionSuccess()
        }

        getAnalyticsManager().trackButtonClick("loyalty_sign_up")
    }

    override fun onNavigateToValidateEmail() {
        // Unlike the other CTA paths, this one waits for the loyalty details to reach
        // State.COMPLETED rather than for a login event.
        AuthManager.showLoginOrValidateEmailScreen(this, SignUpEventSource.PDP)

        observeSuccessfulLoyaltyValidation {
            viewModel.handleOnCtaActionSuccess()
        }

        getAnalyticsManager().trackButtonClick("loyalty_validate")
    }

    override fun onNavigateToCompleteRegistration() {
        AuthManager.showLoginOrCompleteRegistrationScreen(this, SignUpEventSource.LOYALTY_EXCLUSIVE)

        observeSuccessfulLogins {
            viewModel.handleOnCtaActionSuccess()
        }

        getAnalyticsManager().trackButtonClick("loyalty_complete_registration")
    }

    override fun onNavigateToPlusUpgrade(isbn: String) {
        // Although this opens the upgrade screen, it waits for a login success rather than a
        // loyalty state change.
        AuthManager.showLoyaltyUpgradeScreen(this)

        observeSuccessfulLogins {
            viewModel.handleOnCtaActionSuccess()
        }

        getAnalyticsManager().trackButtonClick("loyalty_upgrade")
    }

    override fun onNavigateToPdpAction(isbn: String) {
        // The CTA opens another product page by ISBN through safeNavigate.
        findNavController().safeNavigate(PdpFragmentDirections.actionCtaToPdp(isbn))
    }

    override fun onNavigateToWriteReview(isbn: String) {
        // Uses the activity's default factory rather than the constructor-supplied one
        val myPlusViewModel: MyPlusViewModel by activityViewModels()

        // Checks run in order: an account in TO_VALIDATE gets the dialog even if logged in, a
        // logged-in user goes straight to the review screen, and anyone else logs in first.
        if (myPlusViewModel.myplusDetails.value?.data()?.state == State.TO_VALIDATE) {
            showValidateAccountAlertDialog()
        } else if (tokenViewModel.isCurrentlyLoggedIn()) {
            navigateToWriteReview(isbn)
        } else {
            AuthManager.showLoginOrCompleteRegistrationScreen(this, SignUpEventSource.PDP)

            // Navigation to the review screen waits for the login to succeed. Other login states
            // leave the observer waiting.
            observeSuccessfulLogins {
                navigateToWriteReview(isbn)
            }
        }
    }

    private fun showValidateAccountAlertDialog() {
        // The layout is inflated with a null parent because AlertDialog.Builder owns the view once
        // setView is called.
        val dialogBinding = DialogValidateAccountBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        val builder = AlertDialog.Builder(binding.context)
        builder.setView(dialogBinding.root)
        builder.setCancelable(true)

        val dialog = builder.create()

        // The close image and the OK button both just cancel the dialog. Neither starts any
        // account action.
        dialogBinding.imageClose.setOnClickListener {
            dialog.cancel()
        }

        dialogBinding.buttonOk.setOnClickListener {
            dialog.cancel()
        }

        dialog.show()
    }

    private fun navigateToWriteReview(isbn: String) {
        binding.findNavController().safeNavigate(
            PdpFragmentDirections.actionToWriteReview(isbn)
        )
    }

    /**
     * Detaching the previous observer first keeps at most one login callback pending. If
     * loginState already holds LOGIN_SUCCEEDED, LiveData delivers that value to the new observer
     * once the view is started, and the callback runs then.
     */
    private fun observeSuccessfulLogins(onLoginSuccess : () -> Unit) {
        stopObservingSuccessfulLogins()
        successfulLoginObserverSingle = androidx.lifecycle.Observer {
            // States other than LOGIN_SUCCEEDED are ignored, so the observer stays attached until
            // a success arrives or the view is destroyed.
            if (it == LoginState.LOGIN_SUCCEEDED) {
                onLoginSuccess()
                stopObservingSuccessfulLogins()
            }
        }

        successfulLoginObserverSingle?.let {
            AuthManager.loginState.observe(viewLifecycleOwner, it)
        }
    }

    private fun observeSuccessfulLoyaltyValidation(onSuccess : () -> Unit) {
        stopObservingSuccessfulValidation()
        // Null details and any state other than COMPLETED are ignored, so the callback runs at
        // most once before the observer removes itself.
        successfulPlusValidationObserverSingle = MyPlusObserver { _, myPlusDetails ->
            if (myPlusDetails?.state == State.COMPLETED) {
                onSuccess()
                stopObservingSuccessfulValidation()
            }
        }

        successfulPlusValidationObserverSingle?.let {
            plusViewModel.myplusDetails.observe(viewLifecycleOwner, it)
        }
    }

    private fun stopObservingSuccessfulLogins() {
        // The field is not cleared after removal. LiveData ignores the removal of an observer it
        // does not hold, so a repeat call does nothing.
        successfulLoginObserverSingle?.let {
            AuthManager.loginState.removeObserver(it)
        }
    }

    private fun stopObservingSuccessfulValidation() {
        successfulPlusValidationObserverSingle?.let {
            plusViewModel.myplusDetails.removeObserver(it)
        }
    }

    private fun observeCachedCtaSuccesses() {
        viewModel.cachedCallToActionSuccesses.observe(viewLifecycleOwner) {
            // The whole cached set replaces the adapter's copy on every emission.
            pdpAdapter.callToActionSuccesses = it
        }
    }

    private fun observeCtaOnActionSuccess() {
        viewModel.onCtaSuccess.observe(viewLifecycleOwner) {
            val success = it.data()
            // HIDE_CTA_BUTTON only flags the adapter. REFRESH_ACTIONS refetches both the book and
            // availability with the current shop id. A null or any other value does nothing.
            when (success) {
                PDPPrimaryCallToAction.PDPOnActionSuccess.HIDE_CTA_BUTTON -> {
                    pdpAdapter.ctaHidden = true
                }
                PDPPrimaryCallToAction.PDPOnActionSuccess.REFRESH_ACTIONS -> {
                    viewModel.fetchData(args.isbn)
                    viewModel.fetchAvailability(args.isbn, sessionShopViewModel.relevantShopId.value)
                }
                else -> {}
            }
        }
    }

    private fun observeNotifyMeEvent() {
        // This mirrors the basket observer, with the same overlay handling and handleOnce pass for
        // success and error.
        viewModel.notifyMeEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = GONE

                    it.handleOnce {
                        handleNotifyMeSuccess(this)
                    }
                }

                is Resource.Loading -> {
                    binding.frameLoadingAction.visibility = VISIBLE
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = GONE

                    it.handleOnce {
                        handleNotifyMeError(this)
                    }
                }
            }
        })
    }

    private fun handleNotifyMeSuccess(context: PdpFragment) {
        context.view?.snackbar(context.getString(R.string.info_notify_me_success), Snackbar.LENGTH_SHORT)?.show()
    }

    private fun handleNotifyMeError(context: PdpFragment) {
        context.view?.snackbar(context.getString(R.string.error_notify_me), Snackbar.LENGTH_LONG)?.show()
    }

    private fun observeAvailabilities() {
        viewModel.availabilities.observe(
            viewLifecycleOwner,
            { observeAvailabilitiesResult(it) }
        )
    }

    private fun observeAvailabilitiesResult(resource: Resource<Availabilities>) {
        when(resource) {
            is Resource.Success -> pdpAdapter.availabilities = resource.data
            is Resource.Loading -> pdpAdapter.availabilities = null
            is Resource.Error -> pdpAdapter.availabilitiesError = true
        }
    }

    private fun observeRelevantShopId(isbn: String) {
        // Every shop change, including a change to null, updates the adapter and refetches
        // availability for the new shop.
        sessionShopViewModel.relevantShopId.observe(viewLifecycleOwner) {
            pdpAdapter.shopSelected = it != null

            viewModel.fetchAvailability(isbn, it)
        }
    }

    private fun openClickCollectModal(isbn: String) {
        findNavController().safeNavigate(PdpFragmentDirections.actionToClickcollect(isbn))
    }

    private fun openStoreModal(isbn: String) {
        findNavController().safeNavigate(PdpFragmentDirections.actionToShops(isbn))
    }

    private fun observeClickCollectReturn() {
        // NavController throws IllegalArgumentException when the destination is not on the back
        // stack. In that case there is nothing to watch, so the method returns.
        val backStackEntry =
            try {
                findNavController().getBackStackEntry(R.id.fragment_pdp)
            } catch (e: IllegalArgumentException) {
                null
            } ?: return

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each time the page's back stack entry resumes, for example when a modal above it
                // closes, the app bar is expanded without animation.
                binding.appBar.setExpanded(true, false)
            }
        }
        backStackEntry.lifecycle.addObserver(observer)

        // The back stack entry can outlive this view, so its observer is removed when the view is
        // destroyed. That stops it from touching a binding that no longer exists.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackEntry.lifecycle.removeObserver(observer)
                }
            }
        )
    }
}
