/*
 * Shows a full-screen dialog for reserving a book to collect in a shop. It loads the book and the
 * shop availability through ClickCollectViewModel and lets the user pick a shop or reserve one.
 * Each value of the activity-scoped relevant shop id starts an availability fetch. Each
 * availability success shows the first reservation entry and, if that shop has stock, wires the
 * Reserve button and re-registers the reservation observer. A logged-out tap on Reserve opens
 * login, and a one-shot observer on AuthManager.loginState finishes the reservation once
 * LOGIN_SUCCEEDED arrives. Outcomes go to the opening screen's SavedStateHandle under two keys,
 * which start as false and turn true on a successful reservation or sign-in.
 */
package com.fenlevel.feature.pdp.clickcollect

import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getShopStockTitle
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.pdp.R
import com.fenlevel.feature.pdp.databinding.FragmentClickcollectBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.ShopAvailability
import com.fenlevel.shared.util.SignUpEventSource

/**
 * The optional factoryProducer is shared by all three view model delegates; when it is null, each
 * delegate falls back to its default factory.
 */
class ClickCollectFragment(
    factoryProducer: (() -> Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_clickcollect) {

    /**
     * The edge-to-edge overrides below read from binding, so they are only valid while the
     * fragment's view exists.
     */
    override val appBar: AppBarLayout
        get() = binding.appBar

    override val appBarId: Int?
        get() = R.id.app_bar

    override val rootContainer: View
        get() = binding.root

    override val statusBarGradient: View
        get() = binding.statusBarGradient

    override val toolbar: View
        get() = binding.linearAppbarContent

    /**
     * Fragment-scoped, so the book, availability and reservation state last as long as this
     * dialog.
     */
    private val viewModel by viewModels<ClickCollectViewModel>(factoryProducer = factoryProducer)

    private val binding by viewBinding(FragmentClickcollectBinding::bind)

    private val args: ClickCollectFragmentArgs by navArgs()

    /**
     * Activity-scoped, so the relevant shop id is shared with other screens of the same activity,
     * such as the shop list this dialog opens.
     */
    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = factoryProducer)

    /**
     * Holds the entry of the screen that opened this dialog; when it is null, navigation results
     * are silently dropped.
     */
    private var previousBackStackEntry: NavBackStackEntry? = null

    /**
     * One [LiveData] observer for successful logins during clicking the Reserve flow
     * (which is removed once the login succeeded).
     * */
    private var successfulLoginObserverSingle: Observer<LoginState>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Captured once here because navigating on to the shop list makes this dialog the previous
        // entry; reading it later would aim results at the wrong screen.
        previousBackStackEntry = findNavController().previousBackStackEntry

        // Set the previous backstack entry's navigation results to false by default.
        setNavigationResultForPreviousFragment(
            false,
            "successfully_reserved_item_key"
        )
        // With both keys set to false up front, the opening screen reads false unless a
        // reservation or sign-in later sets one to true.
        setNavigationResultForPreviousFragment(
            false,
            "did_sign_in_via_click_collect_key"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or the full-screen
        // shop theme would not apply.
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_Brand_FullScreenDialog_Shops
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the shop list or the login screen records the
        // screen again.
        trackScreen("c_and_c")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's up action and the result CTA below both just pop this dialog.
        binding.toolbar.title = getString(R.string.title_click_and_collect)
        binding.toolbar.setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The book load is started once per view; availability fetches are driven separately by
        // the shop id observer.
        viewModel.fetchBook(args.isbn)
        observeBook()
        observeAvailability()
        // LiveData delivers its current value on registration, so a recreated view fetches
        // availability again, and every later shop change, null included, does too.
        observeRelevantShopId(args.isbn)

        binding.buttonResultCta.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()

        with(binding.root) {
            // consume = false leaves the insets available to other views, while the root's bottom
            // margin keeps content above the navigation bar.
            applyEdgeToEdgeInsets(consume = false) { insets ->
                bottomMargin = insets.bottom
            }
        }
    }

    private fun observeBook() {
        viewModel.book.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.itemBook.progressBook.visibility = View.GONE
                    binding.itemBook.groupView.visibility = View.VISIBLE
                    with(resource.data) {
                        Glide.with(binding.itemBook.root)
                            .load(bookCover.large.url)
                            .placeholder(ColorDrawable(requireContext().getColor(R.color.colorLoading)))
                            .into(binding.itemBook.image)
                        binding.itemBook.image.contentDescription = bookCover.large.altText
                        binding.itemBook.textTitle.text = title
                        // A null format leaves the format text empty.
                        binding.itemBook.textFormat.text = bookFormat?.name
                        binding.itemBook.textPriceSelling.text = sellingPriceFormatted
                        binding.itemBook.textPriceSelling.contentDescription =
                            binding.context.getString(
                                R.string.content_desc_price,
                                sellingPriceFormatted
                            )
                        binding.itemBook.textPriceRrp.text = rrpFormatted
                        // OR-ing the flag keeps any existing paint flags and adds the
                        // strike-through for the recommended price.
                        binding.itemBook.textPriceRrp.paintFlags = binding.itemBook.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.itemBook.textPriceRrp.contentDescription =
                            binding.context.getString(
                                R.string.content_desc_rrp,
                                rrpFormatted
                            )

                        // Called on every book success; the view model decides whether
                        // availability is emitted again.
                        viewModel.retriggerAvailabilityDataIfAlreadyLoaded()
                    }
                }
                is Resource.Loading -> {
                    binding.itemBook.groupView.visibility = View.GONE
                    binding.itemBook.progressBook.visibility = View.VISIBLE
                }
                is Resource.Error -> {
                    binding.itemBook.groupView.visibility = View.GONE
                    binding.itemBook.progressBook.visibility = View.GONE
                }
            }
        }
    }

    private fun observeAvailability() {
        viewModel.availabilities.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A success first resets the pin, button text and listener to the select-shop
                    // defaults, undoing any retry wiring left by displayErrorAvailability;
                    // displayStockUi may then override them.
                    binding.progressAvailabilitiesReservations.visibility = View.GONE

                    binding.groupAvailable.visibility = View.VISIBLE
                    binding.imagePin.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_pinshop_black_12dp
                        )
                    )
                    binding.imagePin.setColorFilter(requireContext().getColor(R.color.colorPrimary))
                    binding.buttonSelectShop.setOnClickListener {
                        // Opens the shop list for this ISBN; a shop chosen there reaches this
                        // screen through sessionShopViewModel.relevantShopId.
                        findNavController().safeNavigate(
                            ClickCollectFragmentDirections.actionToShops(
                                args.isbn
                            )
                        )
                    }
                    binding.buttonSelectShop.text =
                        requireContext().getText(R.string.action_select_shop)
                    val availability: Availabilities = resource.data
                    // An empty reservation list shows the generic nearby-shop texts with no
                    // Reserve button; otherwise only the first entry is shown, whatever the list's
                    // length.
                    if (availability.reservation.isEmpty()) {
                        binding.textAvailable.text =
                            requireContext().getString(R.string.collect_shop_near)
                        binding.textCollect.text =
                            requireContext().getString(R.string.collect_time)
                        hideReserveButtons()
                    } else {
                        displayStockUi(availability.reservation.first())
                    }
                }
                is Resource.Loading -> {
                    // While loading, the availability section is hidden behind the shared progress
                    // bar, which the reservation flow also uses.
                    binding.progressAvailabilitiesReservations.visibility = View.VISIBLE
                    binding.groupAvailable.visibility = View.GONE
                }
                is Resource.Error -> {
                    binding.progressAvailabilitiesReservations.visibility = View.GONE
                    binding.groupAvailable.visibility = View.VISIBLE

                    // An error keeps the section visible but replaces its contents with the error
                    // text and a retry button.
                    displayErrorAvailability()
                }
            }
        }
    }

    private fun observeRelevantShopId(isbn: String) {
        // A null shop id is passed through as is; the view model decides what a null shop means.
        sessionShopViewModel.relevantShopId.observe(viewLifecycleOwner) { shopId ->
            viewModel.fetchAvailability(isbn, shopId)
        }
    }

    private fun displayStockUi(availability: ShopAvailability) {
        // Even with a reservation entry, no chosen shop means the generic texts are shown and
        // Reserve stays hidden. For example, an entry with available = true but a null shop id
        // still shows collect_shop_near.
        if (sessionShopViewModel.relevantShopId.value == null) {
            binding.textAvailable.text =
                requireContext().getString(R.string.collect_shop_near)
            binding.textCollect.text = requireContext().getString(R.string.collect_time)
            hideReserveButtons()
        } else {
            binding.textAvailable.text =
                availability.getShopStockTitle(requireContext(), false)
            binding.textCollect.text = availability.availabilityText
            // Once a shop is chosen, the button invites picking a different shop and keeps the
            // shop-list listener set in observeAvailability.
            binding.buttonSelectShop.text =
                requireContext().getText(R.string.action_select_diff_shop)
            // Available stock gives a positive pin in the primary colour and wires Reserve to the
            // entry's own shopId, not to the session value.
            if (availability.available) {
                binding.imagePin.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_location_positive_black_24dp
                    )
                )
                binding.imagePin.setColorFilter(
                    requireContext().getColor(
                        R.color.colorPrimary
                    )
                )
                setUpReserveCtas(args.isbn, availability.shopId)
            } else {
                // Unavailable stock gives a negative pin in the error colour, and the Reserve
                // button is hidden.
                binding.imagePin.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_location_negative_black_24dp
                    )
                )
                binding.imagePin.setColorFilter(
                    requireContext().getColor(
                        R.color.colorError
                    )
                )
                hideReserveButtons()
            }
        }
    }

    /**
     * Turns the select-shop button into a retry button, so after an error it no longer opens the
     * shop list until a later success rewires it.
     */
    private fun displayErrorAvailability() {
        binding.imagePin.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_location_negative_black_24dp
            )
        )
        binding.imagePin.setColorFilter(requireContext().getColor(R.color.colorError))

        binding.textAvailable.text =
            requireContext().getString(R.string.error_availability)
        // Only the availability text is kept; the collection time is hidden.
        binding.textCollect.visibility = View.GONE
        binding.buttonSelectShop.text =
            requireContext().getString(R.string.error_availability_retry)
        binding.buttonSelectShop.setOnClickListener {
            // The shop id is read when the button is tapped, so a shop changed after the error is
            // used for the retry.
            viewModel.fetchAvailability(args.isbn, sessionShopViewModel.relevantShopId.value)
        }
    }

    private fun observeReserveBookResponse(isbn: String, shopId: Int) {
        // Every availability update lands here: the observer for the previous shop goes first.
        viewModel.reserveBook.removeObservers(viewLifecycleOwner)
        // On success, the result texts come from the response's nested data. On failure, retry
        // sends the same reservation again with the isbn and shopId captured here.
        observeReservationResponse(
            viewModel.reserveBook,
            onSuccess = { reserveBookResponse ->
                with(reserveBookResponse.data.data) {
                    binding.textResultTitle.text = headerText
                    binding.textResultDetails.text = descriptionText
                    binding.buttonResultCta.text = ctaText
                }
            },
            errorMessage = getString(R.string.error_reserve_unpaid),
            action = {
                viewModel.reserveBook(
                    isbn,
                    shopId,
                    args.isFromWishlist,
                    args.isFromSaveForLater
                )
            }
        )
    }

    /**
     * Handles a reservation [Resource]:
     * -Progress bar is shown during loading, hidden otherwise.
     * -On success, [onSuccess] receives the data and the result group is shown.
     * -On failure, an error [Snackbar] with [errorMessage] offers a retry via [action].
     * */
    private fun <T> observeReservationResponse(
        liveData: LiveData<Resource<T>>,
        onSuccess: (T) -> Unit,
        errorMessage: String,
        action: () -> Unit
    ) {
        // The observer is bound to viewLifecycleOwner, so removeObservers(viewLifecycleOwner) in
        // observeReserveBookResponse drops it when the shop changes.
        liveData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.progressAvailabilitiesReservations.visibility = View.GONE
                    // On success, Reserve is hidden for good and the result group takes over, with
                    // its CTA closing the dialog.
                    hideReserveButtons()

                    onSuccess(resource.data)

                    binding.groupResult.visibility = View.VISIBLE
                    // Tells the opening screen that a reservation went through; the key was set to
                    // false in onCreate.
                    setNavigationResultForPreviousFragment(
                        true,
                        "successfully_reserved_item_key"
                    )
                }
                is Resource.Loading -> {
                    binding.progressAvailabilitiesReservations.visibility = View.VISIBLE
                    hideReserveButtons()

                    // During a reservation request, the availability section is hidden so only the
                    // progress bar shows.
                    binding.groupAvailable.visibility = View.GONE
                }
                is Resource.Error -> {
                    binding.progressAvailabilitiesReservations.visibility = View.GONE
                    // On failure, Reserve and the availability section come back so the user can
                    // try again or change shop.
                    showAvailableReserveButtons()

                    binding.groupAvailable.visibility = View.VISIBLE
                    // The snackbar stays until dismissed or retried; because of the safe call,
                    // nothing is shown if setActionWithColors returns null.
                    requireView().snackbar(
                        text = errorMessage,
                        duration = Snackbar.LENGTH_INDEFINITE
                    )
                        .setActionWithColors(R.string.action_retry, binding.context) {
                            action()
                        }
                        ?.show()
                }
            }
        }
    }

    /**
     * The observer and click listener are set before the button is shown, so a visible Reserve
     * button is always wired to the current shop.
     */
    private fun setUpReserveCtas(isbn: String, shopId: Int) {
        setUpReserveAndPayInStore(isbn, shopId)
        showAvailableReserveButtons()
    }

    /**
     * Only the Reserve button is affected; the select-shop button keeps whatever state it has.
     */
    private fun hideReserveButtons() {
        with(binding) {
            buttonReserve.visibility = View.GONE
        }
    }

    private fun showAvailableReserveButtons() {
        with(binding) {
            buttonReserve.visibility = View.VISIBLE
        }
    }

    /**
     * Each call replaces the reservation observer and the click listener, so only the latest
     * available shop is ever reserved.
     */
    private fun setUpReserveAndPayInStore(isbn: String, shopId: Int) {
        observeReserveBookResponse(isbn, shopId)
        binding.buttonReserve.setOnClickListener {
            // A logged-in user reserves at once; otherwise the login flow is shown and the
            // reservation waits for a successful login.
            if (tokenViewModel.isCurrentlyLoggedIn()) {
                viewModel.reserveBook(
                    isbn,
                    shopId,
                    args.isFromWishlist,
                    args.isFromSaveForLater
                )
            } else {
                AuthManager.showLoginOrCompleteRegistrationScreen(
                    this,
                    SignUpEventSource.CLICK_COLLECT
                )
                observeSuccessfulLogins(args.isbn, shopId)
            }
        }
    }

    /**
     * Observes successful login terminations (not cancellations)
     * and continues to [ClickCollectViewModel.reserveBook] right away.
     * */
    private fun observeSuccessfulLogins(
        isbn: String,
        shopId: Int
    ) {
        // Only LOGIN_SUCCEEDED acts here. Other states, such as a cancelled login, leave the
        // observer in place, so a later successful login still continues the reservation; a new
        // tap replaces it.
        stopObservingSuccessfulLogins()
        // This observer acts only on LOGIN_SUCCEEDED. Then it reserves, reports the sign-in to the
        // opening screen, and removes itself so a later login event cannot reserve a second time.
        successfulLoginObserverSingle = Observer { loginState ->
            if (loginState == LoginState.LOGIN_SUCCEEDED) {
                viewModel.reserveBook(
                    isbn,
                    shopId,
                    args.isFromWishlist,
                    args.isFromSaveForLater
                )

                setNavigationResultForPreviousFragment(
                    true,
                    "did_sign_in_via_click_collect_key"
                )
                stopObservingSuccessfulLogins()
            }
        }
        // The !! cannot fail because the field was assigned just above; binding to
        // viewLifecycleOwner also drops the observer when the view is destroyed.
        AuthManager.loginState.observe(viewLifecycleOwner, successfulLoginObserverSingle!!)
    }

    /**
     * The field is not cleared, but LiveData ignores removal of an observer it no longer holds, so
     * repeat calls are harmless.
     */
    private fun stopObservingSuccessfulLogins() {
        successfulLoginObserverSingle?.let { observer ->
            AuthManager.loginState.removeObserver(observer)
        }
    }

    /**
     * Writes into the opening screen's SavedStateHandle, which that screen can read after this
     * dialog closes; with no previous entry, the write is skipped.
     */
    private fun <T> setNavigationResultForPreviousFragment(
        value: T,
        key: String
    ) {
        previousBackStackEntry?.savedStateHandle?.set(key, value)
    }
}
