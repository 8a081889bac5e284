/*
 * Builds the loyalty screen: a list of server-supplied components under a header that shows either
 * a logged-out panel or an account panel. onViewCreated creates the adapter, the call-to-action
 * helper and the bottom-sheet manager, then attaches the observers. onResume refetches both the
 * components and the membership details. Component results switch between the loading, error and
 * list views. Membership details come from an activity-scoped view model and pick the header, the
 * upgrade button's text and where that button navigates. Tapping sign-in starts a one-shot login
 * observer that refetches the components after a successful login and then removes itself.
 */
package com.fenlevel.feature.plus

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.PlusBottomSheetManager
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.component.ComponentItemDecoration
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.hasNotCompletedRegistration
import com.fenlevel.common.extension.hasPlusCard
import com.fenlevel.common.extension.getRegistrationLink
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.myplus.MyPlusObserver
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.FaqLinkHelper
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.common.util.setupBottomNavScrollBehavior
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.util.span.LoyaltySpanHelper
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.plus.databinding.FragmentPlusBinding
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.State
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.Constants
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import com.fenlevel.shared.util.SignUpEventSource

/**
 * Every constructor parameter has a default, so the fragment can be created with no arguments. A
 * null factory producer makes both view-model delegates below fall back to the default factory.
 */
class PlusFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null,
    private val featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance(),
    private val spanHelper: LoyaltySpanHelper = LoyaltySpanHelper(),
) : EdgeToEdgeDialogFragment(R.layout.fragment_plus), CallToActionListener {
    private val args: PlusFragmentArgs by navArgs()

    /**
     * Scoped to this fragment; it holds the component list, the call-to-action events and the
     * add-to-basket work.
     */
    private val viewModel: PlusScreenViewModel by viewModels(
        factoryProducer = viewModelFactoryProducer,
    )
    /**
     * Activity-scoped, so every fragment in the same activity gets this same instance and its
     * membership details.
     */
    private val plusViewModel: MyPlusViewModel by activityViewModels(
        factoryProducer = viewModelFactoryProducer,
    )
    private val binding by viewBinding(FragmentPlusBinding::bind)
    /**
     * Assigned in onViewCreated before any observer is attached, because the component and
     * cached-success observers write into it.
     */
    private lateinit var componentsAdapter: ComponentsAdapter
    private var callToActionViewHelper: CallToActionViewHelper? = null

    /**
     * Built on every onViewCreated, even when its setup is skipped, because onDestroyView calls
     * destroy on it unconditionally.
     */
    private lateinit var plusBottomSheetManager: PlusBottomSheetManager

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the analytics content context from the navigation arguments before any other setup
        // runs.
        getAnalyticsManager().setContentContext(args.contentContext)

        binding.buttonTestingTools.visibility = View.GONE

        // Lifecycle-aware components inside the adapter register with viewLifecycleOwner, so they
        // follow the view's lifecycle rather than the fragment's.
        componentsAdapter = ComponentsAdapter(
            this,
            registerLifecycleAwareComponent = { viewLifecycleOwner.lifecycle.addObserver(it) },
            plusViewModel = plusViewModel,
            navController = findNavController(),
        )
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = componentsAdapter
            addItemDecoration(ComponentItemDecoration())
        }

        // The helper watches the screen view model's call-to-action events, shows progress in
        // frameLoadingAction and posts snackbars on the root view.
        callToActionViewHelper =
            CallToActionViewHelper().also {
                it.observeCallToActionEvents(
                    callToActionEnabledViewModel = viewModel,
                    lifecycleOwner = viewLifecycleOwner,
                    ctaView = binding.frameLoadingAction,
                    snackbarView = view,
                )
            }

        plusBottomSheetManager =
            PlusBottomSheetManager(
                context = requireContext(),
                fragment = this,
                stubMyPlusLoggedOut = binding.stubMyplusLoggedOut,
                stubMyPlusRegistered = binding.stubMyplusRegistered,
                plusViewModel = plusViewModel,
                lifecycleOwner = viewLifecycleOwner,
                rootView = binding.recycler,
            )

        // With the loyalty flag on, the bottom sheet is set up and also passed to the scroll
        // behaviour, together with a predicate that always returns true. With the flag off, only
        // the app bar is wired.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.LOYALTY_VERTICAL)) {
            plusBottomSheetManager.setup()
            setupBottomNavScrollBehavior(
                R.id.app_bar,
                plusBottomSheetManager,
            ) { true }
        } else {
            setupBottomNavScrollBehavior(R.id.app_bar)
        }

        // Click listeners are set first; the observers come after the adapter exists, because
        // their callbacks write into it.
        setupButtons()
        observeMyPlus()
        observeComponents()
        observeCachedCtaSuccesses()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("my_plus")
        // The data is loaded here rather than in onViewCreated, so it is fetched on the first
        // resume and again on every later resume.
        reloadScreenData()
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        // Adds the recycler's bottom inset padding after the base class has applied its own
        // insets.
        binding.recycler.applyBottomNavigationInsetPadding()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so the manager is torn down before the base class's
        // view teardown.
        plusBottomSheetManager.destroy()
        super.onDestroyView()
    }

    /*
     * --------------
     *  LOCAL METHODS
     * --------------
     */
    private fun reloadScreenData() {
        // Both requests start together, and their results arrive separately through
        // observeComponents and observeMyPlus.
        viewModel.fetchComponents()
        plusViewModel.refetchPlusDetails()
    }

    private fun observeComponents() {
        viewModel.components.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<Array<Component>>(this) {
                // After an auth refresh, reloadScreenData refetches the membership details as well
                // as the components.
                override fun handleSuccessfulAuthRefresh() {
                    reloadScreenData()
                }

                override fun handleResult(resource: Resource<Array<Component>>) {
                    // In each state exactly one of the loading, error and list views is visible.
                    // For example, Loading shows the spinner, Error swaps it for the error view,
                    // and its retry goes back to Loading.
                    when (resource) {
                        is Resource.Success -> {
                            // Hide error and loading view
                            binding.loading.root.visibility = View.GONE
                            binding.error.root.visibility = View.GONE
                            // Show recyclerview
                            binding.recycler.visibility = View.VISIBLE
                            // Assigning the array replaces the adapter's whole component list.
                            componentsAdapter.components = resource.data
                        }

                        is Resource.Error -> {
                            // Hide loading view
                            binding.loading.root.visibility = View.GONE
                            // Show error view
                            binding.error.root.visibility = View.VISIBLE
                            // Hide recyclerview
                            binding.recycler.visibility = View.GONE

                            // The error is reported before its message is shown.
                            trackException(resource.error)

                            // The retry refetches only the components, not the membership details.
                            ErrorViewHolder(binding.error).bind(GenericErrorUtil.getErrorMessage(resource.error, requireContext())) {
                                viewModel.fetchComponents()
                            }
                        }

                        is Resource.Loading -> {
                            // Show loading view
                            binding.loading.root.visibility = View.VISIBLE
                            // Hide error view
                            binding.error.root.visibility = View.GONE
                            // Hide recyclerview
                            binding.recycler.visibility = View.GONE

                            // The loading text is announced on every Loading emission.
                            this@PlusFragment.announceForAccessibility(R.string.loading_generic)
                        }

                        // A null resource leaves all three views as they are.
                        null -> return
                    }
                }
            },
        )
    }

    /**
     * The observer passes null when there are no membership details, and that shows the logged-out
     * panel; any details show the account panel.
     */
    private fun observeMyPlus() {
        plusViewModel.myplusDetails.observe(
            viewLifecycleOwner,
            MyPlusObserver { _, myPlusWrapper ->
                if (myPlusWrapper == null) {
                    showLogIn()
                } else {
                    showAccount(myPlusWrapper)
                }
            },
        )
    }

    private fun observeCachedCtaSuccesses() {
        // Each emission replaces the adapter's whole set of call-to-action successes.
        viewModel.cachedCallToActionSuccesses.observe(viewLifecycleOwner) { successes ->
            componentsAdapter.callToActionSuccesses = successes
        }
    }

    private fun setupButtons() {
        binding.itemLoggedOut.buttonSignIn.setOnClickListener {
            // Each tap opens the login screen and re-adds the same observer instance. LiveData
            // does not add the same observer twice for the same owner.
            AuthManager.showLoginScreen(this@PlusFragment, SignUpEventSource.ACCOUNT)
            observeSuccessfulLogins()
        }

        binding.itemLoggedOut.buttonRegister.setOnClickListener {
            val destinationTitle = requireContext().getString(R.string.action_register)
            // Registration goes through the login destination, using the register URL and an empty
            // token.
            findNavController().safeNavigate(
                PlusFragmentDirections.actionToLogin(
                    webUrl = Constants.REGISTER_URL,
                    screenTitle = destinationTitle,
                    token = "",
                    signUpEventSource = SignUpEventSource.ACCOUNT.toString(),
                ),
            )
        }

        // The link is resolved once here and shared by both learn-more texts.
        val learnMoreLink = FaqLinkHelper(binding.context).faqLink
        binding.itemLoggedOut.textLearnMore.setOnClickListener {
            findNavController().safeNavigate(learnMoreLink)
        }
        binding.itemLoggedOut.textLearnMore.setTextUnderlineForBrand()

        binding.itemAccount.textAboutPlus.setOnClickListener {
            findNavController().safeNavigate(learnMoreLink)
        }

        binding.itemAccount.buttonUpgrade.setOnClickListener {
            // Taps are ignored until membership details have loaded.
            val details = plusViewModel.myplusDetails.value?.data() ?: return@setOnClickListener

            // An incomplete registration goes to its registration link. Otherwise a member without
            // a card goes to the upgrade URL, and a member who has a card gets no navigation.
            if (details.hasNotCompletedRegistration()) {
                val link = details.getRegistrationLink()
                // If the registration link is missing, a snackbar appears and a non-fatal
                // exception is recorded; there is no navigation.
                if (link == null) {
                    displayErrorLinkMissing(binding.recycler)
                    return@setOnClickListener
                } else {
                    findNavController().safeNavigate(
                        PlusFragmentDirections.actionToLogin(
                            webUrl = link.webUrl,
                            screenTitle = link.destinationTitle ?: "",
                            token = "",
                        ),
                    )
                }
            } else if (!details.hasPlusCard()) {
                findNavController().safeNavigate(
                    PlusFragmentDirections.actionToLogin(
                        webUrl = Constants.UPGRADE_URL,
                        screenTitle = requireContext().getString(R.string.action_upgrade_to_plus),
                        token = "",
                    ),
                )
            }
        }
    }

    /**
     * Shows a short generic retry snackbar on the given view and records a non-fatal exception
     * with Crashlytics.
     */
    private fun displayErrorLinkMissing(view: View) {
        view
            .snackbar(
                text = getString(R.string.error_generic_retry),
                duration = Snackbar.LENGTH_SHORT,
            ).show()

        val e = IllegalStateException("Complete/Validate Registration Link was null")
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Hides the logged-out panel and fills in the account panel.
     */
    private fun showAccount(myPlusDetails: MyPlusDetails) {
        binding.itemLoggedOut.root.visibility = View.GONE
        binding.itemLoggedOut.groupLoggedOut.visibility = View.GONE

        binding.itemAccount.root.visibility = View.VISIBLE
        binding.itemAccount.groupAccount.visibility = View.VISIBLE
        binding.itemAccount.textEmail.text = myPlusDetails.email

        // The logo brand comes from the LiveData's current value, not from the myPlusDetails
        // parameter.
        val rewardDetailsWrapper = plusViewModel.myplusDetails.value
        val rewardDetails = rewardDetailsWrapper?.data()
        val loyaltyBrand = getPlusLogo(rewardDetails)

        // The logo is sized from the text view's text size.
        binding.itemAccount.textGetMoreAccount.text =
            LoyaltySpanHelper().getSpannableStringWithLogo(
                loyaltyBrandedText = binding.context.getString(R.string.title_get_more_fenlevel_plus),
                brandId = loyaltyBrand,
                dr = AppCompatResources.getDrawable(binding.context, loyaltyBrand),
                textViewHeight = binding.itemAccount.textGetMoreAccount.textSize.toInt(),
            )

        // Upgrade prompts appear when registration is incomplete or there is no card. The loyalty
        // flag sets the starting visibility of the rewards group and the join text.
        if (myPlusDetails.hasNotCompletedRegistration() || !myPlusDetails.hasPlusCard()) {
            binding.itemAccount.view.visibility = View.VISIBLE
            binding.itemAccount.buttonUpgrade.visibility = View.VISIBLE

            if (featureFlagManager.isFeatureEnabled(FeatureFlag.LOYALTY_VERTICAL)) {
                binding.itemAccount.groupAccountRewards.visibility = View.VISIBLE
                binding.itemAccount.textJoinPlusAccount.visibility = View.VISIBLE
            } else {
                binding.itemAccount.groupAccountRewards.visibility = View.GONE
                binding.itemAccount.textJoinPlusAccount.visibility = View.GONE
            }
            // The state picks the texts. In TO_VALIDATE the card check overrides the rewards-group
            // visibility the flag set just above.
            when (myPlusDetails.state) {
                State.TO_REGISTER -> {
                    binding.itemAccount.textJoinPlusAccount.text =
                        binding.context.getString(R.string.info_complete_registration)
                    // Uses the link's own text when it exists, otherwise the default completion
                    // label.
                    binding.itemAccount.buttonUpgrade.text =
                        myPlusDetails.completeRegistrationLink?.text
                            ?: binding.context.getString(R.string.action_complete_registration)
                }
                State.TO_VALIDATE -> {
                    val hasPlusCard = myPlusDetails.hasPlusCard()
                    if (hasPlusCard) {
                        binding.itemAccount.groupAccountRewards.visibility = View.VISIBLE
                        binding.itemAccount.textJoinPlusAccount.text =
                            binding.context.getString(R.string.info_validate_your_email_plus)
                    } else {
                        binding.itemAccount.groupAccountRewards.visibility = View.GONE
                        binding.itemAccount.textJoinPlusAccount.text =
                            binding.context.getString(R.string.info_validate_your_email_basic)
                    }

                    // Uses the link's own text when it exists, otherwise the default validation
                    // label.
                    binding.itemAccount.buttonUpgrade.text =
                        myPlusDetails.validateRegistrationLink?.text
                            ?: binding.context.getString(R.string.action_validate_registration)
                }
                else -> {
                    // Swaps the placeholder in the string for the token passed to the span helper
                    // along with the logo drawable.
                    val upgradeText =
                        binding.context.getString(R.string.action_upgrade_to_plus_logo)
                            .replace(PLUS_LOGO_REPLACEMENT_SUBSTRING, ":loyalty_brand_logo:")
                    binding.itemAccount.buttonUpgrade.text =
                        spanHelper.getSpannableStringWithLogo(
                            loyaltyBrandedText = upgradeText,
                            brandId = loyaltyBrand,
                            dr = AppCompatResources.getDrawable(binding.context, loyaltyBrand),
                            textViewHeight = binding.itemAccount.buttonUpgrade.textSize.toInt(),
                        )
                    // Sets the join text and shows the stamps details only in this fallback state.
                    binding.itemAccount.textJoinPlusAccount.text =
                        binding.context.getString(R.string.info_join_plus)

                    binding.itemAccount.textStampsDetails.visibility = View.VISIBLE
                }
            }
        } else {
            // Fully registered Plus member, so the upgrade prompts are hidden.
            binding.itemAccount.view.visibility = View.GONE
            // Hides the rewards group and the join text whatever the loyalty flag says.
            binding.itemAccount.groupAccountRewards.visibility = View.GONE
            binding.itemAccount.textJoinPlusAccount.visibility = View.GONE
            binding.itemAccount.buttonUpgrade.visibility = View.GONE
        }
    }

    /**
     * Shows the logged-out panel and hides the account panel, the reverse of showAccount.
     */
    private fun showLogIn() {
        binding.itemLoggedOut.root.visibility = View.VISIBLE

        val rewardDetailsWrapper = plusViewModel.myplusDetails.value
        val rewardDetails = rewardDetailsWrapper?.data()
        val loyaltyBrand = getPlusLogo(rewardDetails)

        binding.itemLoggedOut.textGetMore.text =
            LoyaltySpanHelper().getSpannableStringWithLogo(
                loyaltyBrandedText = binding.context.getString(R.string.title_get_more_fenlevel_plus),
                brandId = loyaltyBrand,
                dr = AppCompatResources.getDrawable(binding.context, loyaltyBrand),
                textViewHeight = binding.itemLoggedOut.textGetMore.textSize.toInt(),
            )

        // The loyalty flag alone decides whether the logged-out group is shown.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.LOYALTY_VERTICAL)) {
            binding.itemLoggedOut.groupLoggedOut.visibility = View.VISIBLE
        } else {
            binding.itemLoggedOut.groupLoggedOut.visibility = View.GONE
        }

        // Both buttons are made visible every time, whatever their previous state.
        binding.itemLoggedOut.buttonRegister.visibility = View.VISIBLE
        binding.itemLoggedOut.buttonSignIn.visibility = View.VISIBLE

        binding.itemAccount.root.visibility = View.GONE
        binding.itemAccount.groupAccount.visibility = View.GONE
    }

    private fun observeSuccessfulLogins() {
        // Bound to viewLifecycleOwner, so the observer is also removed when the view is destroyed.
        AuthManager.loginState.observe(viewLifecycleOwner, successfulLoginObserverSingle)
    }

    private fun stopObservingSuccessfulLogins() {
        AuthManager.loginState.removeObserver(successfulLoginObserverSingle)
    }

    /**
     * A one-shot observer: LOGIN_SUCCEEDED refetches the components and detaches it. Any other
     * state leaves it attached and waiting.
     */
    private val successfulLoginObserverSingle =
        Observer<LoginState> { loginState ->
            if (loginState == LoginState.LOGIN_SUCCEEDED) {
                viewModel.fetchComponents()
                stopObservingSuccessfulLogins()
            }
        }

    /*
     * --------------------------------
     *  CALL TO ACTION BUTTON CALLBACKS
     * --------------------------------
     */

    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        callToActionDelayStateChangeDelay: Int?,
    ) {
        // Forwards the optional state-change delay to the view model unchanged.
        viewModel.addToBasket(
            isbn,
            ctaSourceKey,
            addToBasketEventSource,
            callToActionDelayStateChangeDelay,
        )
    }

    /**
     * Opens the product details screen for the given ISBN.
     */
    override fun onNavigateToPdpAction(isbn: String) {
        findNavController().safeNavigate(
            PlusFragmentDirections.actionCtaToPdp(
                isbn = isbn,
            ),
        )
    }

    /*
     * ---------------------------------------------------------------------
     *  CONTENT DOMINANT ROOT CONTAINER NEEDED FOR EDGE TO EDGE INSET FIXES
     * ---------------------------------------------------------------------
     */

    override val rootContainer: View get() = binding.root

    /**
     * These getters read the binding on every access, so they only work while the view exists.
     */
    override val appBar: AppBarLayout get() = binding.appBar

    override val toolbar: View get() = binding.linearAppbarContent

    override val statusBarGradient: View get() = binding.statusBarGradient

    companion object {
        /**
         * The placeholder that showAccount replaces in the upgrade string.
         */
        const val PLUS_LOGO_REPLACEMENT_SUBSTRING = "[plus_logo]"
    }
}
