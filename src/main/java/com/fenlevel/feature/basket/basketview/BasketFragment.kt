/*
 * Runs the basket screen by binding BasketViewModel LiveData to a BasketAdapter list, a sticky
 * footer with totals, and empty, error and loading panels. Adapter callbacks and footer buttons
 * either call into the view model or navigate, and results from the address, delivery-option and
 * shop screens come back through fragment result listeners. Checkout and address choosing need a
 * login; when logged out the login screen is shown and a one-shot observer on
 * AuthManager.loginState resumes the action after LOGIN_SUCCEEDED and then removes itself.
 * Checkout observes freshCheckoutSession before requesting one, and a session that arrives is
 * handed to the activity-scoped CheckoutViewModel before navigation. The value in
 * viewModel.screenState decides which views show, and updateScreenState recomputes them whenever
 * it or related display data changes.
 */
package com.fenlevel.feature.basket.basketview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.checkout.CheckoutViewModel
import com.fenlevel.feature.basket.databinding.FragmentBasketBinding
import com.fenlevel.navigation.basket.AddressList
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketDeliveryOptions
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.util.SignUpEventSource

/**
 * The optional factoryProducer is passed to all three view model delegates, and a null value
 * leaves them on the default factory.
 */
class BasketFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment(R.layout.fragment_basket) {
    /**
     * The basket view model is scoped to this fragment, while the plus and token view models are
     * scoped to the activity and so shared with other screens hosted there.
     */
    private val viewModel by viewModels<BasketViewModel>(factoryProducer = factoryProducer)
    private val plusViewModel by activityViewModels<MyPlusViewModel>(factoryProducer = factoryProducer)
    private val tokenViewModel by activityViewModels<TokenViewModel>(factoryProducer = factoryProducer)
    private val binding: FragmentBasketBinding by viewBinding(FragmentBasketBinding::bind)

    /**
     * Kept in a field so that the same instance can be added and later removed, which makes it
     * fire once per checkout attempt. A Success carrying null data does nothing and leaves the
     * observer attached, and Loading is ignored.
     */
    private val freshCheckoutSessionObserverSingle = Observer<Resource<CheckoutSession?>> { resource ->
        when (resource) {
            is Resource.Success -> {
                // The session goes into the activity-scoped CheckoutViewModel before navigating,
                // so it is already set when the checkout destination opens and it outlives this
                // fragment.
                resource.data?.let { checkoutSession ->
                    activityViewModels<CheckoutViewModel>().value.initialiseFreshCheckoutSession(
                        checkoutSession
                    )
                    findNavController().safeNavigate(BasketFragmentDirections.actionToCheckout())
                    // Detaching here stops any later value of freshCheckoutSession from triggering
                    // a second navigation.
                    stopObservingFreshCheckoutSessions()
                    // Checkout analytics are sent only when the basket LiveData currently holds
                    // data.
                    viewModel.basket.value?.data()?.let { basket ->
                        getAnalyticsManager().trackBeginCheckout(basket)
                    }
                }
            }

            is Resource.Error -> {
                // Retry goes through navigateToCheckout, which checks the login again and
                // reattaches this observer.
                Snackbar.make(binding.root, R.string.error_navigate_checkout, Snackbar.LENGTH_LONG)
                    .setActionWithColors(R.string.action_retry, binding.context) { navigateToCheckout() }
                    ?.show()
                // Detached on error as well, so only the retry action can start another attempt.
                stopObservingFreshCheckoutSessions()
            }

            is Resource.Loading -> Unit
        }
    }

    /**
     * Other login states are ignored and the observer stays attached, so it waits until a
     * successful login or until the view lifecycle ends.
     */
    private val successfulLoginToCheckoutObserverSingle: Observer<LoginState> = Observer { loginState ->
        if (loginState == LoginState.LOGIN_SUCCEEDED) {
            navigateToCheckout()
            stopObservingSuccessfulLoginToCheckout()
        }
    }

    /**
     * Passes true directly because the login has just succeeded, instead of asking tokenViewModel
     * again.
     */
    private val successfulLoginToAddressesObserverSingle: Observer<LoginState> = Observer { loginState ->
        if (loginState == LoginState.LOGIN_SUCCEEDED) {
            viewModel.fetchDeliveryAddresses(true)
            stopObservingSuccessfulLoginToAddresses()
        }
    }

    /**
     * Registered in onCreate rather than with the other listeners in onViewCreated. A missing shop
     * id reaches selectCollectionShop as -1 and a missing name as an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop the store screen returns becomes the collection shop.
        setFragmentResultListener("StoreFragment.Result") { _, bundle ->
            viewModel.selectCollectionShop(
                bundle.getInt("StoreFragment.ShopId", -1),
                bundle.getString("StoreFragment.ShopName").orEmpty()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from another screen counts as a new basket view.
        trackScreen("basket")
    }

    /**
     * The adapter must be attached before the observers start, because several of them cast
     * binding.recycler.adapter to BasketAdapter. The last line loads addresses using the login
     * state at the moment the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item changes, the delivery toggle and the choosers all go out through these callbacks;
        // the adapter itself keeps no basket logic.
        val adapter = BasketAdapter(
            removeFromBasket = { updateItemEvent -> viewModel.updateBasketItem(updateItemEvent) },
            addToBasket = { isbn -> viewModel.addToBasket(isbn) },
            setDeliveryToggle = { newDelivery -> viewModel.updateDelivery(newDelivery) },
            onChooseAddress = { navigateToAddressChooser() },
            onChooseDeliveryOption = { navigateToDeliveryOptionChooser() },
        )
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(
            BasketDividerItemDecorator(view.context.getDrawable(R.drawable.list_divider))
        )
        // The empty-basket panel sends the user to the explore destination.
        binding.emptyBasket.buttonShop.setOnClickListener {
            findNavController().safeNavigate(R.id.fragment_explore)
        }
        configureFragmentResultListeners()
        configureCtaButtons()
        observeScreenState()
        observeActionSpinnerEnabled()
        observeBasket()
        observeUpdateItemEvents()
        observeFeaturedItem()
        observeDeliveryToggleDisplayData()
        observeCollectionShop()
        observeDeliverySettingsDisplayData()
        observeAddresses()
        viewModel.fetchDeliveryAddresses(tokenViewModel.isCurrentlyLoggedIn())
    }

    /**
     * Called for each successful basket. The plus details are read once from their current value
     * here and are not observed, so the ribbon is only rebuilt when the basket changes again.
     */
    private fun configureBasketViews(basket: Basket) {
        val adapter = binding.recycler.adapter as BasketAdapter
        adapter.submitList(basket.items)
        adapter.plusStampsDisplayHint =
            PlusRibbonDisplayData(
                plusStampsDisplayHint = basket.plusStampsDisplayHint,
                plusDetails = plusViewModel.myplusDetails.value?.data(),
            )
        // Writing screenState makes the screenState observer run updateScreenState; for example, a
        // basket with 0 items switches the screen to EMPTY_BASKET.
        if (basket.items.isEmpty()) {
            viewModel.screenState.value = ScreenState.EMPTY_BASKET
        } else {
            viewModel.screenState.value = ScreenState.BASKET_ITEMS_OPTIONS_ACTIONS
        }
    }

    /**
     * Wires the footer buttons. The collection button asks the store screen to pick a shop, and
     * its answer comes back through the "StoreFragment.Result" listener registered in onCreate.
     */
    private fun configureCtaButtons() {
        binding.buttonSecondaryCtaDelivery.setOnClickListener {
            navigateToAddressChooser()
        }
        binding.buttonSecondaryCtaCollection.setOnClickListener {
            findNavController().safeNavigate(BasketFragmentDirections.actionSelectShop(selectShop = true))
        }
        binding.buttonCheckoutCta.setOnClickListener {
            navigateToCheckout()
        }
    }

    /**
     * Each listener reads the keys from the companion object, and a missing id arrives as -1. When
     * a new address is added, the full list is replaced before the new id is tried, so the id can
     * be looked up in the updated list.
     */
    private fun configureFragmentResultListeners() {
        setFragmentResultListener(ADD_NEW_DELIVERY_ADDRESS_RESULT_REQUEST_KEY) { _, bundle ->
            with(bundle) {
                // getParcelable returns null when the key is absent, and that null is passed on to
                // updateDeliveryAddresses unchanged.
                val allAddresses = bundle.getParcelable<AddressList>(
                    ADD_NEW_DELIVERY_ADDRESS_RESULT_ALL_ADDRESSES
                )
                val newAddressId =
                    getInt(
                        ADD_NEW_DELIVERY_ADDRESS_RESULT_NEW_ADDRESS_ID,
                        -1
                    )
                viewModel.updateDeliveryAddresses(addressList = allAddresses)
                viewModel.attemptSelectDeliveryAddress(deliveryAddressId = newAddressId)
            }
        }
        setFragmentResultListener(SELECT_ADDRESS_RESULT_REQUEST_KEY) { _, bundle ->
            with(bundle) {
                val selectedAddressId =
                    getInt(SELECT_ADDRESS_RESULT_ADDRESS_ID, -1)
                viewModel.attemptSelectDeliveryAddress(deliveryAddressId = selectedAddressId)
            }
        }
        setFragmentResultListener(SELECT_DELIVERY_OPTION_RESULT_REQUEST_KEY) { _, bundle ->
            with(bundle) {
                val selectedDeliveryOptionCategoryId =
                    getInt(
                        SELECT_DELIVERY_OPTION_RESULT_OPTION_CATEGORY_ID,
                        -1
                    )
                viewModel.attemptSelectDeliveryOption(
                    deliveryOptionCategoryId = selectedDeliveryOptionCategoryId
                )
            }
        }
    }

    /**
     * When logged in, the address screen gets the addresses loaded so far (an empty list if none)
     * and the selected id, or -1 when nothing is selected. When logged out, the login screen opens
     * instead, and after a successful login the addresses are fetched; the chooser is not opened.
     */
    private fun navigateToAddressChooser() {
        if (tokenViewModel.isCurrentlyLoggedIn()) {
            val selectedDeliveryAddressId =
                viewModel.selectedDeliveryAddress?.addressId ?: -1
            findNavController().safeNavigate(
                BasketFragmentDirections.actionToDeliveryAddresses(
                    AddressList(viewModel.deliveryAddresses.value?.data() ?: emptyList()),
                    selectedDeliveryAddressId,
                )
            )
        } else {
            AuthManager.showLoginOrCompleteRegistrationScreen(
                originFragment = this@BasketFragment,
                signUpEventSource = SignUpEventSource.BASKET,
            )
            // LiveData ignores a second observe call with the same owner and observer pair, so
            // repeated taps before logging in do not stack observers.
            observeSuccessfulLoginsToAddresses()
        }
    }

    /**
     * Uses the same login gate as the address chooser, but after a successful login it goes on to
     * start checkout.
     */
    private fun navigateToCheckout() {
        if (tokenViewModel.isCurrentlyLoggedIn()) {
            startFreshCheckoutAndNavigateWhenReady()
        } else {
            AuthManager.showLoginOrCompleteRegistrationScreen(
                originFragment = this@BasketFragment,
                signUpEventSource = SignUpEventSource.BASKET,
            )
            observeSuccessfulLoginsToCheckout()
        }
    }

    /**
     * Falls back to an empty BasketDeliveryOptions list and -1 as the selected category when no
     * basket or no option is available.
     */
    private fun navigateToDeliveryOptionChooser() {
        val selectedDeliveryOptionCategoryId =
            viewModel.selectedBasketDeliveryOption?.deliveryOptionCategoryId
                ?: -1
        val deliveryOptions = viewModel._basket.value?.data()?.deliveryOptions
            ?: BasketDeliveryOptions(basketDeliveryOptions = emptyList())
        findNavController().safeNavigate(
            BasketFragmentDirections.actionToDeliveryOptions(
                deliveryOptions,
                selectedDeliveryOptionCategoryId
            )
        )
    }

    /**
     * Drives the modal loading overlay while a basket action is running.
     */
    private fun observeActionSpinnerEnabled() = with(viewModel) {
        actionSpinnerEnabled.observe(viewLifecycleOwner) { enabled ->
            updateModalActionSpinnerVisible(enabled)
        }
    }

    /**
     * Each emission first resets the delivery button's enabled state from isChooseAddressEnabled.
     * An error then disables the button and offers a retry that uses the current login state.
     */
    private fun observeAddresses() = with(viewModel) {
        deliveryAddresses.observe(viewLifecycleOwner) { resourceAddresses ->
            binding.buttonSecondaryCtaDelivery.isEnabled = isChooseAddressEnabled
            if (resourceAddresses is Resource.Error) {
                binding.buttonSecondaryCtaDelivery.isEnabled = false
                Snackbar.make(binding.root, R.string.info_error_basket, Snackbar.LENGTH_LONG)
                    .setActionWithColors(R.string.action_retry, binding.context) {
                        viewModel.fetchDeliveryAddresses(tokenViewModel.isCurrentlyLoggedIn())
                    }?.show()
            }
        }
    }

    /**
     * Success fills the list and logs a cart view. Error switches to the error panel, and its
     * retry sets LOADING and fetches both the basket and the featured item.
     */
    private fun observeBasket() = with(viewModel) {
        basket.observe(viewLifecycleOwner, object : AuthAwareObserver<Basket>(this@BasketFragment) {
            override fun handleResult(resource: Resource<Basket>) {
                when (resource) {
                    is Resource.Success -> {
                        configureBasketViews(basket = resource.data)
                        getAnalyticsManager().trackViewCart(basket = resource.data)
                    }

                    is Resource.Error -> {
                        screenState.value = ScreenState.ERROR
                        // Binds the included error layout so that its retry action runs the reload
                        // below.
                        ErrorViewHolder(binding.error).bind(
                            messageId = R.string.error_generic_network,
                            onRetry = {
                                screenState.value = ScreenState.LOADING
                                fetchBasket()
                                fetchFeaturedItem()
                            }
                        )
                    }

                    is Resource.Loading -> Unit
                }
            }

            // Performs the same reload as the error retry: the loading panel is shown, then the
            // basket and the featured item are fetched.
            override fun handleSuccessfulAuthRefresh() {
                screenState.value = ScreenState.LOADING
                fetchBasket()
                fetchFeaturedItem()
            }
        })
    }

    /**
     * Error clears the adapter's collection shop and Loading keeps the previous one. The footer is
     * recomputed after every value.
     */
    private fun observeCollectionShop() = with(viewModel) {
        collectionShop.observe(viewLifecycleOwner) { resourceCollectionShop ->
            val adapter = binding.recycler.adapter as BasketAdapter
            when (resourceCollectionShop) {
                is Resource.Success -> adapter.collectionShop = resourceCollectionShop.data
                is Resource.Error -> adapter.collectionShop = null
                is Resource.Loading -> Unit
            }
            // Runs after the adapter update, so the footer reflects the latest shop value.
            updateScreenState()
        }
    }

    private fun observeDeliverySettingsDisplayData() = with(viewModel) {
        deliverySettingsDisplayData.observe(viewLifecycleOwner) { newDeliverySettingsDisplayData ->
            val adapter = binding.recycler.adapter as BasketAdapter
            adapter.deliverySettingsDisplayData = newDeliverySettingsDisplayData
        }
    }

    /**
     * A new toggle value is pushed to the adapter and the footer, which includes the delivery line
     * in the totals, is recomputed.
     */
    private fun observeDeliveryToggleDisplayData() = with(viewModel) {
        deliveryToggleDisplayData.observe(viewLifecycleOwner) { newDeliveryToggleDisplayData ->
            val adapter = binding.recycler.adapter as BasketAdapter
            adapter.deliveryToggleDisplayData = newDeliveryToggleDisplayData
            updateScreenState()
        }
    }

    /**
     * An error hides the featured item by setting it to null, while Loading keeps whatever item is
     * already shown.
     */
    private fun observeFeaturedItem() = with(viewModel) {
        featuredItem.observe(viewLifecycleOwner) { resourceFeaturedItem ->
            val adapter = binding.recycler.adapter as BasketAdapter
            when (resourceFeaturedItem) {
                is Resource.Success -> adapter.featuredItem = resourceFeaturedItem.data
                is Resource.Error -> adapter.featuredItem = null
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Always registers the same observer instance, so a second checkout tap while a request is
     * pending does not add a duplicate.
     */
    private fun observeFreshCheckoutSessions() {
        viewModel.freshCheckoutSession.observe(viewLifecycleOwner, freshCheckoutSessionObserverSingle)
    }

    private fun observeScreenState() = with(viewModel) {
        screenState.observe(viewLifecycleOwner) {
            updateScreenState()
        }
    }

    private fun observeSuccessfulLoginsToAddresses() {
        AuthManager.loginState.observe(viewLifecycleOwner, successfulLoginToAddressesObserverSingle)
    }

    private fun observeSuccessfulLoginsToCheckout() {
        AuthManager.loginState.observe(viewLifecycleOwner, successfulLoginToCheckoutObserverSingle)
    }

    /**
     * A positive quantity shows the changed-quantity text, for example quantity 2 with its title;
     * 0 or less shows the removed text. On error the retry sends the same event to
     * updateBasketItem again. infoTextId holds the already formatted string.
     */
    private fun observeUpdateItemEvents() = with(viewModel) {
        updateItemEvent.observe(viewLifecycleOwner) { resourceUpdateItemEvent ->
            when (resourceUpdateItemEvent) {
                is Resource.Success -> resourceUpdateItemEvent.handleOnce { updateItemEvent ->
                    val infoTextId = if (updateItemEvent.quantity > 0) {
                        getString(
                            R.string.info_product_quantity_changed,
                            updateItemEvent.quantity,
                            updateItemEvent.title,
                        )
                    } else {
                        getString(
                            R.string.info_product_removed,
                            updateItemEvent.title,
                        )
                    }
                    binding.root.snackbar(
                        infoTextId,
                        Snackbar.LENGTH_SHORT,
                    ).show()
                }

                is Resource.Error -> resourceUpdateItemEvent.handleOnce { updateItemEvent ->
                    binding.root.snackbar(
                        R.string.info_error_basket,
                        Snackbar.LENGTH_LONG,
                    ).setActionWithColors(R.string.action_retry, binding.context) {
                        updateBasketItem(updateItemEvent = updateItemEvent)
                    }?.show()
                }

                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * The observer is attached before the request is made, so the one-shot handler is in place
     * when the new session value is set.
     */
    private fun startFreshCheckoutAndNavigateWhenReady() {
        observeFreshCheckoutSessions()
        viewModel.requestFreshCheckoutSession()
    }

    private fun stopObservingFreshCheckoutSessions(): Unit =
        viewModel.freshCheckoutSession.removeObserver(freshCheckoutSessionObserverSingle)

    private fun stopObservingSuccessfulLoginToAddresses() =
        AuthManager.loginState.removeObserver(successfulLoginToAddressesObserverSingle)

    private fun stopObservingSuccessfulLoginToCheckout() =
        AuthManager.loginState.removeObserver(successfulLoginToCheckoutObserverSingle)

    /**
     * When hidden, the inline progress becomes INVISIBLE and keeps its layout space, while the
     * overlay frame becomes GONE.
     */
    private fun updateModalActionSpinnerVisible(visible: Boolean) {
        if (visible) {
            binding.progressInline.visibility = View.VISIBLE
            binding.frameLoadingAction.visibility = View.VISIBLE
        } else {
            binding.progressInline.visibility = View.INVISIBLE
            binding.frameLoadingAction.visibility = View.GONE
        }
    }

    /**
     * requireNotNull throws IllegalStateException if screenState has no value. The list and footer
     * appear only in BASKET_ITEMS_OPTIONS_ACTIONS, and every other state hides all of them.
     * Exactly one of the empty, error and loading panels is shown, and only when the state matches
     * it.
     */
    private fun updateScreenState() = with(binding) {
        val screenState = requireNotNull(viewModel.screenState.value) { "Guaranteed never null" }
        if (screenState == ScreenState.BASKET_ITEMS_OPTIONS_ACTIONS) {
            recycler.visibility = View.VISIBLE
            groupStickyFooterPrimary.visibility = View.VISIBLE
            // This is the reverse of the button flags: the details group shows only while the
            // secondary CTA is not visible.
            groupStickyFooterDetails.visibility = if (viewModel.isSecondaryCtaVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
            buttonSecondaryCtaDelivery.visibility = if (
                viewModel.isSecondaryCtaDeliveryVisible
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            buttonSecondaryCtaCollection.visibility = if (
                viewModel.isSecondaryCtaCollectionVisible
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Totals are refreshed only in the basket state, because the footer is hidden in every
            // other state.
            updateTotals()
            buttonSecondaryCtaDelivery.isEnabled = viewModel.isChooseAddressEnabled
            buttonCheckoutCta.isEnabled = viewModel.isPrimaryCtaEnabled
        } else {
            recycler.visibility = View.GONE
            groupStickyFooterPrimary.visibility = View.GONE
            groupStickyFooterDetails.visibility = View.GONE
            buttonSecondaryCtaDelivery.visibility = View.GONE
            buttonSecondaryCtaCollection.visibility = View.GONE
        }
        emptyBasket.root.visibility =
            if (screenState == ScreenState.EMPTY_BASKET) {
                View.VISIBLE
            } else {
                View.GONE
            }
        error.root.visibility =
            if (screenState == ScreenState.ERROR) {
                View.VISIBLE
            } else {
                View.GONE
            }
        loading.root.visibility =
            if (screenState == ScreenState.LOADING) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Without basket data, the labels revert to their plain text and all amounts are blank. With
     * data, the subtotal label uses a plural form of numberOfItems; for example, 3 items selects
     * the plural form with 3 filled in.
     */
    private fun updateTotals() = with(binding) {
        val basket = viewModel.basket.value?.data()

        if (basket == null) {
            textLabelSubtotal.setText(R.string.label_subtotal)
            textSubtotal.text = ""
            textDelivery.text = ""
            textLabelTotal.setText(R.string.label_total)
            textTotal.text = ""
        } else {
            textLabelSubtotal.text = resources.getQuantityString(
                R.plurals.label_subtotal_with_items,
                basket.numberOfItems,
                basket.numberOfItems
            )
            textSubtotal.text = basket.totalFormatted
            // The item count moves into the total label only while the secondary CTA is visible,
            // which is also when the details group is hidden.
            if (viewModel.isSecondaryCtaVisible) {
                textLabelTotal.text = resources.getQuantityString(
                    R.plurals.label_total_with_items,
                    basket.numberOfItems,
                    basket.numberOfItems
                )
            } else {
                textLabelTotal.setText(R.string.label_total)
            }
            // Only an explicit false counts as collection, which shows "free" delivery and the
            // basket total; a null value takes the delivery branch.
            if (viewModel.isDelivery.value == false) {
                textDelivery.setText(R.string.label_free)
                textTotal.text = basket.totalFormatted
            } else {
                // A selected delivery option supplies both the delivery price and the adjusted
                // total. Without one, the basket's own delivery price gets an asterisk and the
                // total stays the basket total.
                viewModel.selectedBasketDeliveryOption
                    ?.also { selectedBasketDeliveryOption ->
                        textDelivery.text =
                            selectedBasketDeliveryOption.deliveryOptionCurrentDisplayPrice
                        textTotal.text =
                            selectedBasketDeliveryOption.adjustedBasketTotalDisplayPrice
                    } ?: run {
                    textDelivery.text = "${basket.deliveryPriceFormatted}*"
                    textTotal.text = basket.totalFormatted
                }
            }
        }
    }

    /**
     * Request and bundle keys for results from the address and delivery-option screens; those
     * screens must set their results with these exact strings for the listeners to fire.
     */
    companion object {
        const val SELECT_ADDRESS_RESULT_REQUEST_KEY = "select_address"
        const val SELECT_ADDRESS_RESULT_ADDRESS_ID = "address_id"
        const val ADD_NEW_DELIVERY_ADDRESS_RESULT_REQUEST_KEY = "add_new_delivery_address"
        const val ADD_NEW_DELIVERY_ADDRESS_RESULT_NEW_ADDRESS_ID = "new_address_id"
        const val ADD_NEW_DELIVERY_ADDRESS_RESULT_ALL_ADDRESSES = "all_addresses"
        const val SELECT_DELIVERY_OPTION_RESULT_REQUEST_KEY = "select_delivery_option"
        const val SELECT_DELIVERY_OPTION_RESULT_OPTION_CATEGORY_ID = "option_category_id"
    }
}
