/*
 * Fills the checkout screen's views from a CheckoutSession, the chosen SelectedPaymentMethod and
 * optional MyPlusDetails. updateScreenContents is the entry point. A full update rebuilds the plus
 * credit, gift card, promocode and order summary sections, and every update refreshes the payment
 * method section and the primary pay button. Repeated rows are inflated into LinearLayouts that
 * are emptied first, so calling again replaces rows rather than adding to them. Click listeners
 * either navigate through the fragment's NavController or ask the CheckoutViewModel to remove an
 * applied gift card or promocode.
 */
package com.fenlevel.feature.basket.checkout

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.extension.addressSummary
import com.fenlevel.common.extension.allPaymentMethodOptions
import com.fenlevel.common.extension.displayName
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.getBackgroundColor
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getHighlightColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.getQuantityString
import com.fenlevel.common.extension.getFenlevelCardImage
import com.fenlevel.common.extension.selectPaymentLogoMark
import com.fenlevel.feature.basket.R as BasketR
import com.fenlevel.feature.basket.databinding.FragmentCheckoutBinding
import com.fenlevel.feature.basket.databinding.ItemGiftCardBinding
import com.fenlevel.feature.basket.databinding.ItemOrderSummaryBinding
import com.fenlevel.feature.basket.databinding.ItemPromocodeBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.PaymentLogoMark
import com.fenlevel.shared.payments.model.checkout.PaymentLogoMarkType
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod
import com.fenlevel.shared.plus.model.MyPlusDetails

/**
 * Holds no fields, so all screen state lives in the binding's views and one instance can be reused
 * for every update.
 */
class CheckoutFragmentViewHelper {
    /**
     * Builds one 25x16 dp ImageView with a 1 dp start margin, loads the mark's vector URL into it
     * with a loading-colour placeholder, and appends it to linearCards. The caller must empty
     * linearCards first, because nothing here removes earlier marks.
     */
    private fun addPaymentLogoMark(
        mark: PaymentLogoMark,
        binding: FragmentCheckoutBinding,
        fragment: Fragment
    ) {
        val params = LinearLayout.LayoutParams(
            binding.context.dpToPx(25),
            binding.context.dpToPx(16)
        )

        params.marginStart = binding.context.dpToPx(1)

        ImageView(binding.context).apply {
            layoutParams = params
            // Glide.with(fragment) ties the request to the fragment's lifecycle, so the load is
            // dropped if the fragment goes away.
            Glide.with(fragment)
                .load(mark.vector.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(this)

            // Views are appended in call order, so logos appear in the order the caller passes
            // them.
            binding.paymentMethod.linearCards.addView(this)
        }
    }

    /**
     * Lists each applied gift card with a remove button, then sets the section's label and action
     * button depending on whether any card is applied.
     */
    private fun populateGiftCards(
        session: CheckoutSession,
        binding: FragmentCheckoutBinding,
        fragment: Fragment,
        model: CheckoutViewModel
    ) {
        // Clears rows from the previous full update so each applied card appears once.
        binding.giftCard.linearGiftcards.removeAllViews()

        for(card in session.paymentMethodsApplied.appliedGiftCards) {
            // Passing true attaches the inflated row to linearGiftcards at once, and the returned
            // binding is used only to fill it in.
            ItemGiftCardBinding.inflate(
                fragment.layoutInflater,
                binding.giftCard.linearGiftcards,
                true
            ).apply {
                textLine1.text =
                    fragment.getString(
                        BasketR.string.giftcard_applied_credit,
                        card.basketValueApplied.formattedValue
                    )
                textLine2.text =
                    fragment.getString(
                        BasketR.string.giftcard_with_card,
                        card.giftCard.giftCardObscuredDisplayName
                    )

                // Each listener captures the card from its own loop pass, so a tap removes exactly
                // that card.
                buttonRemove.setOnClickListener {
                    model.unapplyGiftCard(card)
                }
            }
        }

        // With no applied cards the credit label is hidden and the button reads add and opens the
        // add-gift-card destination. Otherwise it shows the available total and reads edit,
        // leading to the use-gift-card destination. Both branches set a listener, so the previous
        // one is always replaced.
        if(session.paymentMethodsApplied.appliedGiftCards.isEmpty()) {
            binding.giftCard.textLabelCreditAvailable.visibility = View.GONE

            binding.giftCard.buttonAction.setText(BasketR.string.action_add)
            binding.giftCard.buttonAction.setOnClickListener {
                fragment.findNavController().safeNavigate(CheckoutFragmentDirections.actionAddGiftCard())
            }
        }
        else {
            // The amount shown comes from paymentMethodsAvailable.allGiftCardsTotal, not from the
            // applied total.
            binding.giftCard.textLabelCreditAvailable.text =
                fragment.getString(
                    BasketR.string.giftcard_available_credit,
                    session.paymentMethodsAvailable.allGiftCardsTotal.formattedValue
                )
            binding.giftCard.textLabelCreditAvailable.visibility = View.VISIBLE

            binding.giftCard.buttonAction.setText(BasketR.string.action_edit)
            binding.giftCard.buttonAction.setOnClickListener {
                fragment.findNavController().safeNavigate(CheckoutFragmentDirections.actionUseGiftCard())
            }
        }
    }

    /**
     * Rebuilds the address line, one row per basket item, the subtotal, the extra rows for
     * delivery and deductions, and the final total.
     */
    private fun populateOrderSummaryAndTotal(session: CheckoutSession, binding: FragmentCheckoutBinding, fragment: Fragment) {
        binding.orderSummary.linearItems.removeAllViews()
        binding.orderSummary.linearExtras.removeAllViews()

        // Store collection shows the collection store's address, and delivery shows the delivery
        // address summary. A missing value anywhere in either null chain shows "-".
        if(session.isStoreCollection) {
            binding.orderSummary.textLabelDeliveryAddress.setText(BasketR.string.label_collection_address)
            binding.orderSummary.textDeliveryAddress.text = session.collectionDetails?.collectionStore?.shopAddressFull ?: "-"
        }
        else {
            binding.orderSummary.textLabelDeliveryAddress.setText(BasketR.string.label_delivery_address)
            binding.orderSummary.textDeliveryAddress.text =
                session.deliveryDetails?.deliveryAddress?.addressSummary() ?: "-"
        }

        val summaryBasket = session.checkoutBasketSummary
        // Each row's label is formatted from the item's quantity and product title. Its amount is
        // productSalePrice, shown as the session formats it.
        for(it in summaryBasket.basketItems) {
            ItemOrderSummaryBinding.inflate(
                fragment.layoutInflater,
                binding.orderSummary.linearItems,
                true
            ).apply {
                textLabelItem.text = fragment.getString(
                    BasketR.string.ordersummary_quantitied_item,
                    it.quantity,
                    it.productTitle
                )
                textTotal.text = it.productSalePrice.formattedValue
            }
        }

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, totalItemCount 3 chooses the form for 3 and fills in 3.
        binding.orderSummary.textLabelSubtotal.text =
            fragment.resources.getQuantityString(
                BasketR.plurals.label_subtotal_with_items,
                summaryBasket.totalItemCount,
                summaryBasket.totalItemCount
            )
        binding.orderSummary.textSubtotal.text =
            summaryBasket.itemOnlyTotalPrice.formattedValue

        val deliveryDetails = session.deliveryDetails

        // A delivery row is added only for non-collection orders that have deliveryDetails. A
        // delivery order without details gets no row rather than a placeholder.
        if(!session.isStoreCollection) {
            if(deliveryDetails != null) {
                ItemOrderSummaryBinding.inflate(
                    fragment.layoutInflater,
                    binding.orderSummary.linearExtras,
                    true
                ).apply {
                    textLabelItem.text =
                        fragment.getString(
                            BasketR.string.label_delivery_and_option,
                            deliveryDetails.deliveryOptionDisplayName
                        )
                    textTotal.text = deliveryDetails.deliveryOptionPrice.formattedValue
                }
            }
        }

        val applied = session.paymentMethodsApplied

        // Gift card and plus credit rows appear only when the amount is not nil, and they are
        // shown with negated formatting as deductions.
        if(!applied.appliedGiftCardTotal.isNil()) {
            ItemOrderSummaryBinding.inflate(
                fragment.layoutInflater,
                binding.orderSummary.linearExtras,
                true
            ).apply {
                textLabelItem.setText(BasketR.string.ordersummary_giftcards)
                textTotal.text = applied.appliedGiftCardTotal.negatedFormattedValue()
            }
        }

        if(!applied.appliedPlusCredit.isNil()) {
            ItemOrderSummaryBinding.inflate(
                fragment.layoutInflater,
                binding.orderSummary.linearExtras,
                true
            ).apply {
                textLabelItem.setText(BasketR.string.ordersummary_pluscredit)
                textTotal.text = applied.appliedPlusCredit.negatedFormattedValue()
            }
        }

        // One row is added per applied promocode and then one per auto-applied user discount, in
        // the order the session lists them.
        for(promo in applied.appliedPromocodes) {
            ItemOrderSummaryBinding.inflate(
                fragment.layoutInflater,
                binding.orderSummary.linearExtras,
                true
            ).apply {
                textLabelItem.text = fragment.getString(
                    BasketR.string.promocode_labelled_and_quoted,
                    promo.code
                )
                textTotal.text = promo.basketDiscountValue.negatedFormattedValue()
            }
        }

        for(discount in applied.autoAppliedUserDiscounts) {
            ItemOrderSummaryBinding.inflate(
                fragment.layoutInflater,
                binding.orderSummary.linearExtras,
                true
            ).apply {
                textLabelItem.text = discount.discountDescription
                textTotal.text = discount.basketDiscountValue.negatedFormattedValue()
            }
        }

        // The total shown is the session's remainingBalanceToPay. This helper adds up none of the
        // rows above, so the rows and the total agree only as far as the session's values do.
        binding.textLabelTotal.setText(BasketR.string.label_total)
        binding.textTotal.text = session.remainingBalanceToPay.formattedValue
    }

    /**
     * Shows the selected method's logo and name, wires the change button, and refills the strip of
     * accepted payment logos.
     */
    private fun populatePaymentMethodSection(
        session: CheckoutSession,
        method: SelectedPaymentMethod,
        binding: FragmentCheckoutBinding,
        fragment: Fragment,
        model: CheckoutViewModel
    ) {
        // Can be null, and the else branch below handles that case.
        val mark = method.selectPaymentLogoMark(session)

        binding.paymentMethod.imagePaymentMethod.apply {
            if(mark != null) {
                Glide.with(fragment)
                    .load(mark.vector.url)
                    .placeholder(ColorDrawable(binding.context.getColor(BasketR.color.colorLoading)))
                    .into(this)

                contentDescription = method.displayName(session)
            }
            else {
                // Clearing cancels any pending load and empties the view, so the logo of a
                // previously selected method is not left behind when the new one has none.
                Glide.with(fragment).clear(this)

                contentDescription = ""
            }
        }

        binding.paymentMethod.textLabelPaymentMethod.text = method.displayName(session)

        // The selected method is read from the model when the button is tapped. The option list
        // comes from the session captured when this section was last populated.
        binding.paymentMethod.buttonChange.setOnClickListener {
            fragment.findNavController().safeNavigate(
                CheckoutFragmentDirections.actionToPaymentMethods(
                    model.getSelectedPaymentMethodOrDefault(),
                    session.allPaymentMethodOptions()
                )
            )
        }

        // This section runs on minor updates too, so the strip must be emptied here or logos would
        // pile up with each update.
        binding.paymentMethod.linearCards.removeAllViews()

        // Apple Pay marks are left out of the strip, and all other marks are added in session
        // order.
        session.allPaymentLogoMarks
            .filter { it.type != PaymentLogoMarkType.APPLE_PAY }
            .forEach {
                addPaymentLogoMark(it, binding, fragment)
            }
    }

    /**
     * Picks one of three plus credit states from the session and themes the card from details,
     * which is passed through as given, null included.
     */
    private fun populatePlusCredit(
        session: CheckoutSession,
        details: MyPlusDetails?,
        binding: FragmentCheckoutBinding,
        fragment: Fragment
    ) {
        val accountCredit = session.paymentMethodsAvailable.accountPlusCredit
        val applied = session.paymentMethodsApplied.appliedPlusCredit
        val remaining = session.paymentMethodsAvailable.remainingPlusCredit

        binding.plusCredit.textPlusBalance.text =
            fragment.getString(
                BasketR.string.pluscredit_balance,
                accountCredit.formattedValue
            )

        // No account credit shows stamps to earn and stamps until the next credit, and hides the
        // tick and button. Credit with none applied offers apply. Applied credit shows the applied
        // amount and the amount remaining, with a tick and a change button.
        if(accountCredit.isNil()) {
            val addStamps =
                session.checkoutBasketSummary.orderPlusStampsToEarn.value
            val remainingStamps =
                session.checkoutBasketSummary.plusStampsRemainingUntilNextCredit.value

            // The stamp counts only choose the plural forms; no format arguments are passed.
            binding.plusCredit.textLine1.text =
                fragment.resources.getQuantityString(
                    BasketR.plurals.pluscredit_earn_stamps,
                    addStamps
                )
            binding.plusCredit.textLine2.text =
                fragment.resources.getQuantityString(
                    BasketR.plurals.pluscredit_more_stamps,
                    remainingStamps
                )
            binding.plusCredit.imageTick.visibility = View.GONE
            binding.plusCredit.buttonChange.visibility = View.GONE
        }
        else if(applied.isNil()) {
            binding.plusCredit.textLine1.text =
                fragment.getString(BasketR.string.pluscredit_use_credit_1)
            binding.plusCredit.textLine2.text =
                fragment.getString(BasketR.string.pluscredit_use_credit_2)
            binding.plusCredit.imageTick.visibility = View.GONE
            binding.plusCredit.buttonChange.setText(BasketR.string.action_apply)
            binding.plusCredit.buttonChange.visibility = View.VISIBLE
        }
        else {
            binding.plusCredit.textLine1.text =
                fragment.getString(
                    BasketR.string.pluscredit_credit_applied,
                    applied.formattedValue
                )
            binding.plusCredit.textLine2.text =
                fragment.getString(
                    BasketR.string.pluscredit_credit_after,
                    remaining.formattedValue
                )
            binding.plusCredit.imageTick.visibility = View.VISIBLE
            binding.plusCredit.buttonChange.setText(BasketR.string.action_change)
            binding.plusCredit.buttonChange.visibility = View.VISIBLE
        }

        // The listener is set in every state, including when the button is hidden.
        binding.plusCredit.buttonChange.setOnClickListener {
            fragment.findNavController().safeNavigate(CheckoutFragmentDirections.actionApplyPlusCredit())
        }

        binding.plusCredit.root.setBackgroundColor(getBackgroundColor(details, binding.context))

        val color = getHighlightColor(details, binding.context)

        binding.plusCredit.imagePlus.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.plusCredit.context,
                getPlusLogo(details)
            )
        )

        // The tick is tinted with the same highlight colour derived from details.
        ImageViewCompat.setImageTintList(
            binding.plusCredit.imageTick,
            ColorStateList.valueOf(color)
        )

        binding.plusCredit.imageCards.setImageDrawable(
            binding.context.getDrawable(
                getFenlevelCardImage(details)
            )
        )
    }

    /**
     * Lists applied promocodes with remove buttons and enables adding another only below the
     * limit.
     */
    private fun populatePromocodes(
        session: CheckoutSession,
        binding: FragmentCheckoutBinding,
        fragment: Fragment,
        model: CheckoutViewModel
    ) {
        binding.promocode.linearPromocodes.removeAllViews()

        for(promo in session.paymentMethodsApplied.appliedPromocodes) {
            ItemPromocodeBinding.inflate(
                fragment.layoutInflater,
                binding.promocode.linearPromocodes,
                true
            ).apply {
                textLabelCode.text = fragment.getString(
                    BasketR.string.promocode_quoted,
                    promo.code
                )
                textLabelOfferDescription.text = promo.offerDescription
                textLabelDiscountDescription.text = promo.discountDescription
                buttonRemove.setOnClickListener {
                    // Removal is requested by code string, not by the promo object.
                    model.unapplyPromocode(promo.code)
                }
            }
        }

        binding.promocode.buttonAction.setOnClickListener {
            fragment.findNavController().safeNavigate(CheckoutFragmentDirections.actionApplyPromocode())
        }

        // Adding is allowed only while fewer than two codes are applied: with 0 or 1 applied the
        // button is enabled, and with 2 it is disabled.
        binding.promocode.buttonAction.isEnabled =
            session.paymentMethodsApplied.appliedPromocodes.size < 2
    }

    /**
     * Shows the nothing-to-pay button when the balance is nil. Otherwise it shows only the pay
     * control matching the selected type. A type other than card, Google Pay or PayPal leaves all
     * four controls hidden.
     */
    private fun updatePrimaryCTA(session: CheckoutSession, method: SelectedPaymentMethod, binding: FragmentCheckoutBinding) {
        if(session.remainingBalanceToPay.isNil()) {
            binding.buttonNothingToPay.visibility = View.VISIBLE

            binding.buttonPayCard.visibility = View.GONE
            binding.linearGooglePay.visibility = View.GONE
            binding.linearPaypal.visibility = View.GONE
        }
        else {
            val type = method.paymentMethodType

            binding.buttonNothingToPay.visibility = View.GONE

            binding.buttonPayCard.visibility =
                if(type == PaymentMethodType.CARD)
                    View.VISIBLE
                else
                    View.GONE

            binding.linearGooglePay.visibility =
                if(type == PaymentMethodType.GOOGLE_PAY)
                    View.VISIBLE
                else
                    View.GONE

            binding.linearPaypal.visibility =
                if(type == PaymentMethodType.PAYPAL)
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    /**
     * When isMinorUpdate is true, only the payment method section and the primary button are
     * refreshed, and the plus credit, gift card, promocode and order summary sections keep their
     * previous contents. When it is false, all six steps run, with the payment steps last.
     */
    internal fun updateScreenContents(
        checkoutSession: CheckoutSession,
        selectedPaymentMethod: SelectedPaymentMethod,
        plusDetails: MyPlusDetails?,
        isMinorUpdate: Boolean,
        binding: FragmentCheckoutBinding,
        fragment: Fragment,
        viewModel: CheckoutViewModel
    ) {
        if (!isMinorUpdate) {
            populatePlusCredit(
                checkoutSession,
                plusDetails,
                binding,
                fragment
            )
            populateGiftCards(
                checkoutSession,
                binding,
                fragment,
                viewModel
            )
            populatePromocodes(
                checkoutSession,
                binding,
                fragment,
                viewModel
            )
            populateOrderSummaryAndTotal(
                checkoutSession,
                binding,
                fragment
            )
        }

        populatePaymentMethodSection(
            checkoutSession,
            selectedPaymentMethod,
            binding,
            fragment,
            viewModel
        )

        updatePrimaryCTA(
            checkoutSession,
            selectedPaymentMethod,
            binding
        )
    }
}
