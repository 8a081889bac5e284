/*
 * Lets the shopper enter an amount of plus credit to apply at checkout, using the
 * CheckoutViewModel shared at activity scope. The checkout session observer works out the highest
 * allowed credit: the lower of the account balance and the amount due. It also fills the toolbar
 * title and the guidance text. The apply button checks the typed amount against that range before
 * passing it to the view model. A second observer follows the request's progress, locking input
 * while loading, leaving the screen on success and offering a retry on error.
 */
package com.fenlevel.feature.basket.checkout.plus

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.checkout.CheckoutViewModel
import com.fenlevel.feature.basket.databinding.FragmentApplyPlusCreditBinding
import com.fenlevel.shared.payments.model.checkout.CheckoutSession

class ApplyPlusCreditFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
) : Fragment(R.layout.fragment_apply_plus_credit) {
    /**
     * Activity scope means this fragment reads and writes the same checkout state as the other
     * checkout screens; a null factoryProducer falls back to the default factory.
     */
    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentApplyPlusCreditBinding::bind)

    // region Maximum and minimum credit values

    private var validationMaxCredit: Float? = null
    /**
     * Lower bound for the typed amount, inclusive, so 0 passes validation; the upper bound stays
     * null until a session arrives, and while null no maximum is enforced.
     */
    private var validationMinCredit: Float = 0f

    // endregion

    // region Observers – Inbound Events

    private fun observeScreenContents() {
        // Null sessions are skipped, so the last computed maximum and labels stay in place.
        viewModel.checkoutSession.observe(viewLifecycleOwner) { checkoutSession ->
            if (checkoutSession != null) {
                updateScreenContents(checkoutSession)
            }
        }
    }

    private fun observePlusCreditSetEvents() {
        viewModel.plusCreditSetEvent.observe(viewLifecycleOwner, object : AuthAwareObserver<Event<Unit>>(this) {

            // After an auth refresh the current field text is sent again without running
            // validation.
            override fun handleSuccessfulAuthRefresh() {
                submit()
            }

            override fun handleResult(it: Resource<Event<Unit>>) {
                when (it) {
                    is Resource.Loading -> {
                        showLoadingState(true)
                    }

                    is Resource.Success -> {
                        showLoadingState(false)

                        // handleOnce keeps a re-delivered success event, for example after the
                        // view is recreated, from navigating up a second time.
                        it.handleOnce {
                            findNavController().navigateUp()
                        }
                    }

                    is Resource.Error -> {
                        showLoadingState(false)

                        it.handleOnce {
                            // The retry action resubmits the field's current text, which may have
                            // been edited since the failed attempt.
                            val snackbar = binding.root.snackbar(
                                R.string.info_error_basket_try_again,
                                Snackbar.LENGTH_LONG
                            ).setActionWithColors(
                                R.string.action_retry,
                                binding.context
                            ) {
                                submit()
                            }

                            snackbar?.show()
                        }
                    }
                }
            }
        })
    }

    private fun updateScreenContents(checkoutSession: CheckoutSession) {
        val paymentMethodsAvailable = checkoutSession.paymentMethodsAvailable
        val accountPlusCredit = paymentMethodsAvailable.accountPlusCredit
        val deliveryDetails = checkoutSession.deliveryDetails

        // Store collection, or no delivery details, caps the amount at the item-only total;
        // otherwise delivery is included in the amount due.
        val maxCheckoutAmount = 
            if (checkoutSession.isStoreCollection || deliveryDetails == null) {
                checkoutSession.checkoutBasketSummary.itemOnlyTotalPrice
            } else {
                deliveryDetails.basketItemsAndDeliveryTotalPrice
            }

        // Picks the smaller value, for example balance 30 and amount due 25 give a maximum of 25;
        // equal values keep the balance.
        val maximumCredit =
            if (accountPlusCredit.value <= maxCheckoutAmount.value) {
                accountPlusCredit
            } else {
                maxCheckoutAmount
            }

        validationMaxCredit = maximumCredit.value

        binding.toolbar.title =
            getString(R.string.pluscredit_balance_title, accountPlusCredit.formattedValue)

        binding.textLabelInstructions.text =
            getString(
                R.string.pluscredit_amount_guidance,
                maxCheckoutAmount.formattedValue,
                maximumCredit.formattedValue
            )
    }

    // endregion

    // region Functions

    private fun clearValidationError() {
        // Undoes every change showValidationError makes, restoring the default text colour and
        // hiding the error group.
        binding.editAmount.background.clearColorFilter()
        binding.editAmount.setTextColor(binding.context.getColor(R.color.colorTextDark))
        binding.groupError.visibility = View.GONE
    }

    private fun showLoadingState(showLoading: Boolean) {
        binding.buttonApplyPlusCredit.isEnabled = !showLoading
        binding.editAmount.isEnabled = !showLoading
    }

    private fun showValidationError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // mutate() gives this field its own drawable state, so the error tint does not spread
            // to other views sharing the same background.
            binding.editAmount.background.mutate().colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(binding.context, R.color.colorError),
                    BlendMode.SRC_ATOP
                )
        } else {
            @Suppress("DEPRECATION")
            binding.editAmount.background.mutate()
                .setColorFilter(
                    ContextCompat.getColor(binding.context, R.color.colorError),
                    PorterDuff.Mode.SRC_ATOP
                )
        }

        binding.editAmount.setTextColor(binding.context.getColor(R.color.colorError))
        binding.textLabelError.text = getString(R.string.pluscredit_amount_invalid)
        binding.groupError.visibility = View.VISIBLE
    }

    private fun submit() {
        // Sends the trimmed text rather than the parsed float, so the view model receives exactly
        // what was typed.
        viewModel.setPlusCreditApplied(binding.editAmount.text.toString().trim())
    }

    private fun validateAndSubmit() {
        val value = binding.editAmount.text.toString().trim().toFloatOrNull()

        // Text that does not parse, such as "abc", is rejected, as is anything below the minimum;
        // with a maximum of 25, "25" passes and "25.01" fails.
        if (value == null || value < validationMinCredit ||
            validationMaxCredit != null && value > validationMaxCredit!!) {
            showValidationError()
        } else {
            clearValidationError()
            submit()
        }
    }

    // endregion

    // region Lifecycle

    override fun onResume() {
        super.onResume()
        // Recorded on every resume, so returning to this screen counts as a new view.
        trackScreen("native_checkout_apply_plus_credit")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        // Replaces the up arrow set by setupWithNavController with a close icon; navigation still
        // goes up.
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)

        binding.buttonApplyPlusCredit.setOnClickListener {
            validateAndSubmit()
        }

        // Both observers use viewLifecycleOwner, so they must be registered once the view exists.
        observeScreenContents()
        observePlusCreditSetEvents()
    }

    // endregion
}
