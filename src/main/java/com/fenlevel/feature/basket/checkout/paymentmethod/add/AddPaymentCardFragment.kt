/*
 * The screen runs in a loop driven by resume. Each onResume reads the addresses, shows the last
 * billing one and opens card entry with it. The nonce goes to the checkout view model, whose
 * add-card event either closes the screen or offers a retry that starts again from the address
 * read. Both view models belong to the activity, so this screen shares them with the rest of the
 * checkout. One loading overlay serves both the address read and the add-card request.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.add

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.addressSummary
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.fullName
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.payments.PaymentsViewModel
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.checkout.CheckoutViewModel
import com.fenlevel.feature.basket.databinding.FragmentAddPaymentCardBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.payments.model.address.Address
import kotlinx.coroutines.launch
import paymentprocessor.PaymentProcessor
import java.io.IOException

/**
 * Adds a payment card with its billing address. The card details are entered in the payment
 * processor's own form, which answers with a nonce; the nonce and the billing address go to the
 * checkout. Billing addresses are added on the add-address screen, which publishes no result, so
 * the addresses are read again each time this screen resumes.
 */
class AddPaymentCardFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_add_payment_card) {

    /**
     * A null factoryProducer leaves the activity's default view model factory in use.
     */
    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val paymentsViewModel: PaymentsViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding: FragmentAddPaymentCardBinding by viewBinding(FragmentAddPaymentCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        binding.buttonUpdateBillingAddress.setOnClickListener {
            // Coming back from the add-address screen resumes this one, and onResume reads the
            // addresses again.
            findNavController().safeNavigate(AddPaymentCardFragmentDirections.actionToAddAddress(true))
        }
        // Observed with the view's lifecycle, so the observer goes away with the view and is added
        // again when the view is recreated.
        observeAddPaymentCardEvents()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("native_checkout_add_payment_card")
        fetchBillingAddress()
    }

    private fun fetchBillingAddress() {
        binding.frameLoadingAction.isVisible = true
        // Tied to the view's lifecycle, so the read is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The newest billing address is the one last added.
                val billingAddress = Data.providePaymentsDataSource().getAddresses()
                    .addresses.lastOrNull { it.isBillingAddress }
                binding.frameLoadingAction.isVisible = false
                // With no billing address, the address group stays hidden and card entry is not
                // opened; the user must add an address with the update button first.
                showBillingAddress(billingAddress)
                billingAddress?.let { enterCard(it) }
            } catch (e: IOException) {
                trackException(e)
                binding.frameLoadingAction.isVisible = false
                showError { fetchBillingAddress() }
            }
        }
    }

    private fun showBillingAddress(billingAddress: Address?) {
        binding.groupBillingAddress.isVisible = billingAddress != null
        binding.textBillingName.text = billingAddress?.fullName()
        binding.textBillingAddress.text = billingAddress?.addressSummary()
    }

    private fun enterCard(billingAddress: Address) {
        // The client token is passed on as found, which is null when the view model holds no
        // value.
        val answer = PaymentProcessor.enterCard(paymentsViewModel.braintreeClientToken.value?.data())
        val nonce = answer.paymentMethodNonce
        if (nonce != null) {
            viewModel.addPaymentCard(nonce, billingAddress)
        } else {
            // Without a nonce, the processor's reason is tracked and the retry reopens card entry
            // with the same address, without reading the addresses again.
            trackException(AddPaymentCardException(answer.reason))
            showError { enterCard(billingAddress) }
        }
    }

    private fun observeAddPaymentCardEvents() {
        viewModel.addPaymentCardEvent.observe(viewLifecycleOwner) { resource ->
            binding.frameLoadingAction.isVisible = resource is Resource.Loading
            // Success leaves the screen; an error retries from the address read rather than
            // reusing the nonce.
            when (resource) {
                is Resource.Success -> resource.handleOnce { findNavController().navigateUp() }
                is Resource.Error -> resource.handleOnce { showError { fetchBillingAddress() } }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * The chain may give back null, in which case no message is shown.
     */
    private fun showError(retry: () -> Unit) {
        binding.root.snackbar(R.string.error_add_payment_card, Snackbar.LENGTH_LONG)
            .setActionWithColors(R.string.action_retry, binding.context) { retry() }
            ?.show()
    }
}
