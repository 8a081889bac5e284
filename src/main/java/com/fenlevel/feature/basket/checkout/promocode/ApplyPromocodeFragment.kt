/*
 * Lets the user type a promo code, checks it locally, and sends it to the checkout view model that
 * is shared across the activity. The click handler validates the trimmed text and then calls
 * submit, which asks the view model to apply the code. An auth-aware observer of the view model's
 * applied event handles the replies. It disables the input while loading, closes the screen on
 * success, offers a retry on error, and resubmits after an auth refresh.
 */
package com.fenlevel.feature.basket.checkout.promocode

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
import com.fenlevel.feature.basket.databinding.FragmentApplyPromocodeBinding

class ApplyPromocodeFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_apply_promocode) {
    private val binding by viewBinding(FragmentApplyPromocodeBinding::bind)
    /**
     * The view model is scoped to the activity, so its state is shared with other fragments of
     * that activity. When factoryProducer is null, the default factory is used.
     */
    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        binding.buttonApplyPromocode.setOnClickListener { validateAndSubmit() }

        observePromocodeAppliedEvents()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("native_checkout_apply_promo_code")
    }

    private fun validateAndSubmit() {
        val promocode = binding.textInputEditPromocode.text.toString().trim()
        // The regex alone also matches an empty string, so the blank check is what rejects empty
        // input. For example, "SAVE10" is submitted, while "SAVE-10" or "" shows the invalid-code
        // message.
        if (promocode.isNotBlank() && promocode.isSimpleAlphanumeric()) {
            clearValidationError()
            submit()
        } else {
            showValidationError()
        }
    }

    private fun submit() {
        // Reads the field again instead of taking a parameter, so retry and post-refresh calls
        // send whatever text is there now.
        val promocode = binding.textInputEditPromocode.text.toString().trim()
        viewModel.applyPromocode(promocode)
    }

    private fun observePromocodeAppliedEvents() {
        viewModel.promocodeAppliedEvent.observe(viewLifecycleOwner, object: AuthAwareObserver<Event<Unit>>(this@ApplyPromocodeFragment) {
            override fun handleSuccessfulAuthRefresh() {
                submit()
            }

            override fun handleResult(resource: Resource<Event<Unit>>) {
                when (resource) {
                    is Resource.Success -> {
                        showLoadingState(false)
                        resource.handleOnce {
                            findNavController().popBackStack()
                        }
                    }
                    is Resource.Error -> {
                        showLoadingState(false)
                        // The retry action calls submit again. Because of the ?., no snackbar is
                        // shown if setActionWithColors returns null.
                        resource.handleOnce {
                            binding.root.snackbar(R.string.info_error_basket_try_again, Snackbar.LENGTH_LONG)
                                .setActionWithColors(
                                    R.string.action_retry,
                                    binding.context
                                ) { submit() }?.show()
                        }
                    }
                    is Resource.Loading -> {
                        // Both the button and the field are disabled while loading, and the
                        // success and error branches enable them again.
                        showLoadingState(true)
                    }
                }
            }
        })
    }

    private fun showLoadingState(show: Boolean) {
        binding.buttonApplyPromocode.isEnabled = !show
        binding.textInputEditPromocode.isEnabled = !show
    }

    private fun clearValidationError() {
        binding.textInputPromocode.error = null
    }

    private fun showValidationError() {
        binding.textInputPromocode.error = getString(R.string.promocode_invalid)
    }

    private fun String.isSimpleAlphanumeric(): Boolean {
        val regex = "^[a-zA-Z0-9]*$".toRegex()
        return regex.matches(this)
    }
}
