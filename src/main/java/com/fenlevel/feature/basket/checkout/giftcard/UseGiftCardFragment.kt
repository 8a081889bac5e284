/*
 * Lets the user split the basket across the session's gift cards by typing an amount per card,
 * then submits all amounts together. Each session emitted by the shared CheckoutViewModel rebuilds
 * the card rows and resets two maps keyed by gift card number: one holds the last accepted text,
 * the other records whether the current text passes validation. Text watchers on each row keep
 * both maps current and enable the apply button only while no card is invalid. Applying sends
 * every stored amount to the view model. The result event then closes the screen, offers a retry
 * snackbar, or disables the button while loading.
 */
package com.fenlevel.feature.basket.checkout.giftcard

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.fenlevel.feature.basket.databinding.FragmentUseGiftCardBinding
import com.fenlevel.feature.basket.databinding.ItemApplyGiftCardBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.GiftCard
import com.fenlevel.shared.payments.model.checkout.GiftCardValue

/**
 * When factoryProducer is null, activityViewModels falls back to the default factory; a supplied
 * one lets the view model be built differently.
 */
class UseGiftCardFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_use_gift_card) {

    /**
     * Activity-scoped, so this screen shares checkout state with the other fragments hosted by the
     * same activity.
     */
    private val viewModel: CheckoutViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentUseGiftCardBinding::bind)
    /**
     * Blank text means nothing was typed; an invalid edit leaves the previous accepted value in
     * place.
     */
    private val currentGiftCardAmountMap = mutableMapOf<String, String>()
    /**
     * Any false entry blocks applying, both at the button and inside handleApplyAll.
     */
    private val currentGiftCardIsValidMap = mutableMapOf<String, Boolean>()

    override fun onResume() {
        super.onResume()
        trackScreen("native_checkout_use_gift_card")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(com.fenlevel.common.R.drawable.ic_close_black_24dp)

        binding.useGiftcard.buttonAddAnother.setOnClickListener {
            findNavController().safeNavigate(UseGiftCardFragmentDirections.actionAddGiftCard())
        }
        binding.useGiftcard.buttonApplyCards.setOnClickListener {
            handleApplyAll()
        }

        observeScreenContents()
        observeGiftCardsAppliedSetEvents()
    }

    private fun handleApplyAll() {
        // Also guards the retry and auth-refresh paths, which call this without going through the
        // button's enabled state.
        if (currentGiftCardIsValidMap.containsValue(false)) {
            // Invalid entry present
            return
        }

        // Blank amounts are sent as "0.00", e.g. an untouched card with "" becomes
        // GiftCardValue(number, "0.00"), while "12.5" is passed as typed.
        val appliedCards = currentGiftCardAmountMap.map { entry ->
            GiftCardValue(entry.key, entry.value.ifBlank { "0.00" })
        }

        viewModel.setGiftCardsApplied(appliedCards)
    }

    private fun observeGiftCardsAppliedSetEvents() {
        viewModel.giftCardsAppliedSetEvent.observe(viewLifecycleOwner, object : AuthAwareObserver<Event<Unit>>(this) {
            override fun handleResult(resource: Resource<Event<Unit>>) {
                when (resource) {
                    is Resource.Success -> {
                        showLoadingState(isLoading = false)
                        // Wrapped in handleOnce so the same success event does not pop the back
                        // stack a second time if it is observed again.
                        resource.handleOnce {
                            findNavController().popBackStack()
                        }
                    }
                    is Resource.Error -> {
                        showLoadingState(isLoading = false)
                        resource.handleOnce {
                            val snackbar = binding.root.snackbar(R.string.info_error_basket_try_again, Snackbar.LENGTH_LONG)
                                .setActionWithColors(R.string.action_retry, binding.context) {
                                    // Retry reads the maps at tap time, so edits made after the
                                    // failure are included.
                                    handleApplyAll()
                                }
                            snackbar?.show()
                        }
                    }
                    is Resource.Loading -> {
                        showLoadingState(isLoading = true)
                    }
                }
            }

            // Resubmits the current amounts once AuthAwareObserver reports a successful auth
            // refresh.
            override fun handleSuccessfulAuthRefresh() {
                handleApplyAll()
            }
        })
    }

    private fun observeScreenContents() {
        viewModel.checkoutSession.observe(viewLifecycleOwner) {
            // A null session leaves the existing rows and maps untouched.
            if (it == null) {
                return@observe
            }

            updateScreenContents(it)
        }
    }

    private fun showLoadingState(isLoading: Boolean) {
        // Sets enabled from loading alone, without consulting the validity map;
        // updateApplyAllEnabled is the validity-based counterpart.
        binding.useGiftcard.buttonApplyCards.isEnabled = !isLoading
    }

    private fun updateApplyAllEnabled() {
        // With no cards the map is empty, so the button stays enabled.
        val shouldDisableSlider = currentGiftCardIsValidMap.containsValue(false)
        binding.useGiftcard.buttonApplyCards.isEnabled = !shouldDisableSlider
    }

    private fun bindValueListener(giftCardItem: ItemApplyGiftCardBinding, giftCard: GiftCard) {
        // Registered before updateScreenContents prefills the field, so that setText also runs
        // this watcher.
        giftCardItem.editAmount.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Bounds are 0 and the card's current value, inclusive: with a value of 25.0, "25"
                // and "" pass, while "25.01", "-1" and "abc" fail.
                val isValid = isValidAmountOrBlank(
                    s.toString(),
                    0f,
                    giftCard.currentValue.value
                )

                currentGiftCardIsValidMap[giftCard.giftCardNumber] = isValid

                if (isValid) {
                    clearValidationError(giftCardItem)
                    // Only valid text is stored, so handleApplyAll never receives an out-of-range
                    // amount.
                    currentGiftCardAmountMap[giftCard.giftCardNumber] = s.toString()
                } else {
                    showValidationError(giftCardItem)
                }

                updateApplyAllEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun showValidationError(itemBinding: ItemApplyGiftCardBinding) {
        // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload. mutate()
        // keeps the tint from spreading to other views that share the drawable's state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemBinding.editAmount.background.mutate().colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(itemBinding.context, R.color.colorError),
                    BlendMode.SRC_ATOP
                )
        } else {
            itemBinding.editAmount.background.mutate().setColorFilter(
                ContextCompat.getColor(itemBinding.context, R.color.colorError),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        itemBinding.editAmount.setTextColor(itemBinding.context.getColor(R.color.colorError))
        itemBinding.textLabelError.setText(R.string.giftcard_amount_invalid)
        itemBinding.groupError.visibility = View.VISIBLE
    }

    private fun clearValidationError(itemBinding: ItemApplyGiftCardBinding) {
        // Reverses each change showValidationError makes to the field, but leaves the error text
        // in place, since hiding the group is enough.
        itemBinding.editAmount.background.clearColorFilter()
        itemBinding.editAmount.setTextColor(binding.context.getColor(R.color.colorTextDark))
        itemBinding.groupError.visibility = View.GONE
    }

    private fun updateScreenContents(session: CheckoutSession) {
        val giftCardsAvailable = session.paymentMethodsAvailable.allGiftCards
        val appliedGiftCards = session.paymentMethodsApplied.appliedGiftCards

        // Rows and both maps are rebuilt from scratch on every session emission, discarding any
        // text typed but not yet applied.
        binding.useGiftcard.linearCards.removeAllViews()
        currentGiftCardAmountMap.clear()
        currentGiftCardIsValidMap.clear()
        giftCardsAvailable.forEach {
            val itemBinding = ItemApplyGiftCardBinding.inflate(layoutInflater, binding.useGiftcard.linearCards, true)

            itemBinding.textLabelCardNumber.text = it.giftCardObscuredDisplayName
            itemBinding.textLabelValue.text = it.currentValue.formattedValue

            bindValueListener(itemBinding, it)

            // A card already applied in the session is prefilled with its applied value; otherwise
            // it starts blank, which applying turns into "0.00".
            appliedGiftCards.find { card ->
                card.giftCard.giftCardNumber == it.giftCardNumber
            }?.also { card ->
                val amount = card.basketValueApplied.value.toString()

                itemBinding.editAmount.setText(amount)
                currentGiftCardAmountMap[it.giftCardNumber] = amount
            } ?: run {
                currentGiftCardAmountMap[it.giftCardNumber] = ""
            }

            // Every row starts valid, overwriting whatever the watcher recorded while setText ran
            // above.
            currentGiftCardIsValidMap[it.giftCardNumber] = true
        }

        updateApplyAllEnabled()
    }

    /**
     * Blank is valid and unparsable text is invalid; both bounds are inclusive.
     */
    private fun isValidAmountOrBlank(input: String, min: Float, max: Float): Boolean {
        if (input.isBlank()) {
            return true
        }

        val number = input.toFloatOrNull() ?: return false

        return !(number < min || number > max)
    }
}
