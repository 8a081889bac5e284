/*
 * Collects a gift card number and security code, checks them locally, and asks the activity-scoped
 * CheckoutViewModel to add the card. The result arrives through giftCardAddedEvent, which is
 * observed for the view's lifetime. Loading disables the form, success navigates back, and an
 * error shows a snackbar whose retry resends the fields. Every send goes through submit(), which
 * reads the fields fresh, so a retry or a resend after an auth refresh uses whatever is typed at
 * that moment.
 */
package com.fenlevel.feature.basket.checkout.giftcard

import android.os.Bundle
import android.view.View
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
import com.fenlevel.feature.basket.databinding.FragmentAddGiftCardBinding

/**
 * factoryProducer is passed straight to activityViewModels, which uses the default factory when it
 * is null; the resulting view model is shared with the host activity.
 */
class AddGiftCardFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment(R.layout.fragment_add_gift_card) {

    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val binding: FragmentAddGiftCardBinding by viewBinding(
        viewBindingFactory = FragmentAddGiftCardBinding::bind
    )

    /**
     * The pattern also matches the empty string, so the exact-length checks in validateAndSubmit
     * are what reject blank input; "12a" fails here and "123" passes.
     */
    private fun isSimpleNumeric(s: String): Boolean = Regex(pattern = "^[0-9]*\$").matches(s)

    private fun observeGiftCardAddedEvents() {
        viewModel.giftCardAddedEvent.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<Event<Unit>>(this@AddGiftCardFragment) {

                override fun handleResult(resource: Resource<Event<Unit>>) {
                    when (resource) {
                        is Resource.Success -> {
                            showLoadingState(show = false)
                            resource.handleOnce {
                                findNavController().navigateUp()
                            }
                        }
                        is Resource.Error -> {
                            showLoadingState(show = false)
                            // Retry calls submit() directly without revalidating, sending the
                            // fields as they currently stand.
                            resource.handleOnce {
                                binding.root.snackbar(
                                    resId = R.string.info_error_basket_try_again,
                                    duration = Snackbar.LENGTH_LONG
                                ).setActionWithColors(R.string.action_retry, binding.context) {
                                    submit()
                                }?.show()
                            }
                        }
                        is Resource.Loading -> {
                            showLoadingState(show = true)
                        }
                    }
                }

                // Once a successful auth refresh is reported, the request is sent again with the
                // current field values.
                override fun handleSuccessfulAuthRefresh() {
                    submit()
                }
            }
        )
    }

    /**
     * Every Resource branch calls this, so the button and both inputs come back enabled after
     * either success or error.
     */
    private fun showLoadingState(show: Boolean) {
        binding.addGiftcard.buttonAddCard.isEnabled = !show
        binding.addGiftcard.textInputEditCardNumber.isEnabled = !show
        binding.addGiftcard.textInputEditSecurityCode.isEnabled = !show
    }

    private fun submit() {
        val cardNumber = binding.addGiftcard.textInputEditCardNumber.text.toString().trim()
        val securityCode = binding.addGiftcard.textInputEditSecurityCode.text.toString().trim()
        viewModel.addGiftCard(cardNumber, securityCode)
    }

    /**
     * Both fields are checked and flagged before anything is sent, so every error shows at once.
     * For example, a valid 19-digit number with a 2-digit code marks only the code, and nothing is
     * submitted.
     */
    private fun validateAndSubmit() {
        val cardNumber = binding.addGiftcard.textInputEditCardNumber.text.toString().trim()
        val securityCode = binding.addGiftcard.textInputEditSecurityCode.text.toString().trim()

        // The trimmed value must be exactly 19 digits; trim only strips the ends, so a space
        // inside the number also fails.
        val isCardNumberValid = cardNumber.length == CARD_NUMBER_LENGTH && isSimpleNumeric(cardNumber)
        val isSecurityCodeValid = securityCode.length == SECURITY_CODE_LENGTH && isSimpleNumeric(securityCode)

        // Assigning null clears a message left over from an earlier failed attempt.
        binding.addGiftcard.textInputEditCardNumber.error =
            if (isCardNumberValid) null else getString(R.string.giftcard_number_invalid)

        binding.addGiftcard.textInputEditSecurityCode.error =
            if (!isSecurityCodeValid) getString(R.string.giftcard_security_invalid) else null

        if (isCardNumberValid && isSecurityCodeValid) {
            submit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(screen = "native_checkout_add_gift_card")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        binding.addGiftcard.buttonAddCard.setOnClickListener {
            validateAndSubmit()
        }
        // Observing with viewLifecycleOwner ties the observer to this view instance, so a
        // recreated view registers its own observer.
        observeGiftCardAddedEvents()
    }

    companion object {

        private const val CARD_NUMBER_LENGTH = 16 + 3

        private const val SECURITY_CODE_LENGTH = 3
    }
}
