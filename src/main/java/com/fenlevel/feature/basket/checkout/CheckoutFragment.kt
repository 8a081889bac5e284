/*
 * Runs the checkout screen. Any of the four pay buttons asks CheckoutViewModel to prevalidate the
 * purchase. A true prevalidation result starts a payment flow from getPaymentHelper, whose result
 * goes to authorizePurchase, and a successful authorization navigates to order confirmation. The
 * screen is redrawn through CheckoutFragmentViewHelper whenever the checkout session or the
 * selected payment method changes, each time combined with the MyPlus details current at that
 * moment. A payment method chosen on another screen arrives as a fragment result, and all
 * observers are registered in onViewCreated against viewLifecycleOwner.
 */
package com.fenlevel.feature.basket.checkout

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.payments.PaymentsViewModel
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.FragmentCheckoutBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.payments.model.checkout.AuthorizePurchaseResponse
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

/**
 * When factoryProducer is null, activityViewModels falls back to the activity's default ViewModel
 * factory, so the argument only matters when a caller supplies its own factory.
 */
class CheckoutFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_checkout) {

    companion object {
        /**
         * The selection screen must post its result under this exact request key, with the
         * SelectedPaymentMethod Parcelable stored under SELECT_PAYMENT_METHOD_RESULT_SELECTED.
         */
        const val SELECT_PAYMENT_METHOD_RESULT_REQUEST_KEY = "select_payment_method"
        const val SELECT_PAYMENT_METHOD_RESULT_SELECTED = "selected_payment_method"
    }

    /**
     * The view models are activity-scoped, so their state outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val paymentsViewModel: PaymentsViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val binding: FragmentCheckoutBinding by viewBinding(FragmentCheckoutBinding::bind)
    private val viewHelper = CheckoutFragmentViewHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen reports the screen again.
        trackScreen("native_checkout")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        // The loading overlay starts hidden, and nothing in this class shows it again.
        binding.loading.root.isGone = true

        configurePrimaryCta()
        // The listener is tied to the fragment's lifecycle, not the view's, and the result is
        // delivered once the fragment is at least started. Registering again for the same key
        // replaces the earlier listener.
        configureFragmentResultListeners()

        observeLastActionFeedbackMessages()
        observeBasketNavigationFeedbackMessages()
        observeSelectedPaymentMethod()
        observeGiftCardAndPromocodeUnapplyEvents()

        observeScreenContents()
        observePrevalidatePurchaseEvents()
        observeAuthorizePurchaseEvents()
    }

    private fun configureFragmentResultListeners() {
        // A bundle without the key yields null and is ignored. A selection feeds
        // selectedPaymentMethod, whose observer redraws the screen.
        setFragmentResultListener(SELECT_PAYMENT_METHOD_RESULT_REQUEST_KEY) { _, bundle ->
            bundle.getParcelable<SelectedPaymentMethod>(SELECT_PAYMENT_METHOD_RESULT_SELECTED)?.let {
                viewModel.selectPaymentMethod(it)
            }
        }
    }

    private fun configurePrimaryCta() {
        // All buttons share one action. The payment type used is chosen later from the view
        // model's state, not from which button was tapped.
        val prevalidate = { viewModel.prevalidatePurchase() }
        binding.apply {
            buttonNothingToPay.setOnClickListener { prevalidate() }
            buttonPayCard.setOnClickListener { prevalidate() }
            buttonGooglePay.root.setOnClickListener { prevalidate() }
            buttonPaypal.root.setOnClickListener { prevalidate() }
        }
    }

    private fun initiatePaymentFlow() {
        // With no checkout session loaded, a true prevalidation result does nothing.
        viewModel.checkoutSession.value?.let {
            // Nothing left to pay: no payment method is needed
            val selectedPaymentMethod = if (it.remainingBalanceToPay.isNil())
                // For example, if the remaining balance is nil, NONE is used even when a card was
                // selected. Otherwise the selection is used, falling back to NONE when there is
                // none.
                SelectedPaymentMethod(PaymentMethodType.NONE)
            else
                viewModel.selectedPaymentMethod.value ?: SelectedPaymentMethod(PaymentMethodType.NONE)

            // The helper's callback forwards its result to authorizePurchase, and the outcome
            // comes back through authorizePurchaseEvent.
            getPaymentHelper(selectedPaymentMethod, binding.root, viewModel, paymentsViewModel) { paymentResult ->
                viewModel.authorizePurchase(paymentResult)
            }.startPaymentFlow()
        }
    }

    private fun observeAuthorizePurchaseEvents() {
        viewModel.authorizePurchaseEvent.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> resource.handleOnce {
                    // This cast requires the Success payload to be
                    // AuthorizePurchaseResponse.Success.
                    findNavController().navigate(
                        CheckoutFragmentDirections.actionConfirmation((it as AuthorizePurchaseResponse.Success).orderConfirmationSummary)
                    )
                }
                is Resource.Error -> resource.handleOnce {
                    // Loading is ignored here, so no progress is shown while authorization runs.
                    showGenericPaymentErrorWithoutRetryAction()
                }
                is Resource.Loading -> { }
            }
        }
    }

    private fun observeBasketNavigationFeedbackMessages() {
        viewModel.basketNavigationFeedbackMessageEvent.observe(viewLifecycleOwner) {
            // The dialog cannot be dismissed; its only button returns to the basket.
            it.getDataIfNotHandled()?.let { showBasketNavigationAlertDialog(it) }
        }
    }

    private fun observeGiftCardAndPromocodeUnapplyEvents() {
        // One observer serves both the promocode and the gift card events. Successes are ignored,
        // and only errors show the basket error snackbar.
        val observer = object : AuthAwareObserver<Event<Unit>>(this) {
            override fun handleResult(resource: Resource<Event<Unit>>) {
                if (resource is Resource.Error) {
                    resource.handleOnce { showGenericErrorWithoutRetryAction() }
                }
            }

            // When the base observer reports a successful auth refresh, the same generic basket
            // error is shown.
            override fun handleSuccessfulAuthRefresh() {
                showGenericErrorWithoutRetryAction()
            }
        }

        viewModel.promocodeUnappliedEvent.observe(viewLifecycleOwner, observer)
        viewModel.giftCardUnappliedEvent.observe(viewLifecycleOwner, observer)
    }

    private fun observeLastActionFeedbackMessages() {
        viewModel.lastActionFeedbackMessageEvent.observe(viewLifecycleOwner) {
            it.getDataIfNotHandled()?.let { binding.root.snackbar(it, Snackbar.LENGTH_LONG).show() }
        }
    }

    private fun observePrevalidatePurchaseEvents() {
        viewModel.prevalidatePurchaseEvent.observe(viewLifecycleOwner) {
            // A false value means prevalidation decided no transaction should start, so the screen
            // stays as it is.
            it.handleOnce { shouldStartTransaction ->
                if (shouldStartTransaction) {
                    initiatePaymentFlow()
                }
            }
        }
    }

    /**
     * This is a full redraw (isMinorUpdate false). MyPlus details are read once and not observed,
     * so a change to them alone does not redraw the screen.
     */
    private fun observeScreenContents() {
        viewModel.checkoutSession.observe(viewLifecycleOwner) { checkoutSession ->
            val paymentMethod = viewModel.getSelectedPaymentMethodOrDefault()

            checkoutSession?.let {
                val myPlusSession = plusViewModel.myplusDetails.value?.data()

                viewHelper.updateScreenContents(
                    checkoutSession = it,
                    selectedPaymentMethod = paymentMethod,
                    plusDetails = myPlusSession,
                    isMinorUpdate = false,
                    binding,
                    this,
                    viewModel
                )
            }
        }
    }

    private fun observeSelectedPaymentMethod() {
        // Only the payment-method parts are redrawn (isMinorUpdate true). Nothing happens until a
        // checkout session exists, and the next session emission redraws with the default method.
        viewModel.selectedPaymentMethod.observe(viewLifecycleOwner) { paymentMethod ->
            viewModel.checkoutSession.value?.let { csrf ->

                val myPlusSession = plusViewModel.myplusDetails.value?.data()

                viewHelper.updateScreenContents(
                    checkoutSession = csrf,
                    selectedPaymentMethod = paymentMethod,
                    plusDetails = myPlusSession,
                    isMinorUpdate = true,
                    binding,
                    this,
                    viewModel
                )
            }
        }
    }

    private fun showBasketNavigationAlertDialog(message: String) {
        // A non-cancelable dialog leaves the positive button as the only way out.
        AlertDialog.Builder(binding.context).apply {
            setTitle(R.string.major_checkout_error_title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(R.string.major_checkout_error_action) { _, _ ->
                findNavController().safeNavigate(CheckoutFragmentDirections.actionReturnToBasket())
            }
        }.create().show()
    }

    private fun showGenericErrorWithoutRetryAction() {
        // This is used for promocode and gift card failures, while payment failures use a separate
        // payment message.
        binding.root.snackbar(R.string.info_error_basket_try_again, Snackbar.LENGTH_LONG).show()
    }

    private fun showGenericPaymentErrorWithoutRetryAction() {
        binding.root.snackbar(R.string.error_payment_generic_unrecoverable, Snackbar.LENGTH_LONG).show()
    }
}
