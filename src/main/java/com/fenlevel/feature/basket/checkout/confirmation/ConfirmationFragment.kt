/*
 * Shows the confirmation screen after an order is placed, built from the order summary in the
 * navigation arguments. onViewCreated sets up the toolbar with a close icon and the receipt and
 * finish buttons. It then renders the order hint, the receipt email, the item list, the Plus stamp
 * row and the Plus branding. The Plus colour and logo use whatever MyPlusViewModel holds at that
 * moment, without observing it for later changes.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getBackgroundColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.PositionAwareItemDecoration
import com.fenlevel.common.util.PositionType
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.FragmentConfirmationBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationSummary
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.util.Constants

/**
 * A non-null factoryProducer supplies the factory for the activity-scoped view model; null keeps
 * the default factory.
 */
class ConfirmationFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_confirmation) {

    /**
     * Activity scoped, so the instance is shared with other fragments of the same activity that
     * request this view model.
     */
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)

    private val args: ConfirmationFragmentArgs by navArgs()

    private val binding: FragmentConfirmationBinding by viewBinding(FragmentConfirmationBinding::bind)

    private val confirmationItemDecorator = object : PositionAwareItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Set some spacing around individual items, depending on their position in the list.
            val positionType = getPositionType(parent, view)
            val resources = view.context.resources
            with (outRect) {
                top = 0
                bottom = 0
                // Vertical offsets are zeroed. For three items, the first gets left = end margin
                // and right = between gap, the middle gets left 0 and right = between gap, and the
                // last gets left 0 and right = end margin. A single item gets the end margin on
                // both sides.
                left = when(positionType) {
                    PositionType.ONLY, PositionType.FIRST -> resources.getDimension(R.dimen.margin_row_end_confirmation_basket_item).toInt()
                    PositionType.MIDDLE, PositionType.LAST -> 0
                }
                right = when(positionType) {
                    PositionType.ONLY -> resources.getDimension(R.dimen.margin_row_end_confirmation_basket_item)
                    PositionType.FIRST, PositionType.MIDDLE -> resources.getDimension(R.dimen.margin_between_confirmation_basket_item)
                    PositionType.LAST -> resources.getDimension(R.dimen.margin_row_end_confirmation_basket_item)
                }.toInt()
            }
        }
    }

    /**
     * For order number 123 and 2 items, the text is the order-number label, then a bold " 123 ",
     * then the plural item-count string for 2.
     */
    private fun buildOrderHint(orderConfirmationSummary: OrderConfirmationSummary): Spannable =
        SpannableStringBuilder()
            .append(getString(R.string.confirmation_order_number))
            .apply {
                val span = StyleSpan(Typeface.BOLD)
                // The start is taken before the append, so the bold span begins at the number's
                // leading space.
                val start = length
                append(" ${orderConfirmationSummary.orderNumber} ")
                // With INCLUSIVE_EXCLUSIVE, text appended after the span's end is not bolded, so
                // the following item count stays regular.
                setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            .append(
                resources.getQuantityString(
                    R.plurals.label_x_items,
                    orderConfirmationSummary.itemCount,
                    orderConfirmationSummary.itemCount
                )
            )

    private fun setupActions() = with(binding) {
        buttonViewReceipt.setOnClickListener {
            // The receipt target is the order-details prefix with the order number appended,
            // passed with an empty second argument and the receipt title.
            findNavController().safeNavigate(
                "${Constants.ACCOUNT_ORDER_DETAILS_URL_PREFIX}${args.orderConfirmationSummary.orderNumber}",
                "",
                getString(R.string.title_your_receipt)
            )
        }
        buttonFinish.setOnClickListener { findNavController().safeNavigate(ConfirmationFragmentDirections.actionFinish()) }
    }

    private fun showOrderConfirmationSummary(orderConfirmationSummary: OrderConfirmationSummary) = with(binding) {
        textOrderHint.text = buildOrderHint(orderConfirmationSummary)
        textReceiptEmailAddress.text = orderConfirmationSummary.receiptEmailAddress
        val adapter = ConfirmationItemAdapter()
        recyclerConfirmationItems.adapter = adapter
        recyclerConfirmationItems.addItemDecoration(confirmationItemDecorator)
        adapter.submitList(orderConfirmationSummary.itemSummaries)
        // Stamp icons fill by whole numbers up to five. A value of 3.5 with formattedValue "3.5"
        // shows stamps 1 to 3 plus the half stamp. A value of 7 shows all five stamps and the
        // "more" text, with no half stamp.
        orderConfirmationSummary.plusStampsEarned.let { plusStampsEarned ->
            textPlusLabelNumber.text = plusStampsEarned.formattedValue
            imageStamp1.visibility = when {
                plusStampsEarned.value >= 1f -> View.VISIBLE
                else -> View.GONE
            }
            imageStamp2.visibility = when {
                plusStampsEarned.value >= 2f -> View.VISIBLE
                else -> View.GONE
            }
            imageStamp3.visibility = when {
                plusStampsEarned.value >= 3f -> View.VISIBLE
                else -> View.GONE
            }
            imageStamp4.visibility = when {
                plusStampsEarned.value >= 4f -> View.VISIBLE
                else -> View.GONE
            }
            imageStamp5.visibility = when {
                plusStampsEarned.value >= 5f -> View.VISIBLE
                else -> View.GONE
            }
            imageStampHalf.visibility = when {
                // The half stamp is chosen from the formatted text, not the numeric value, and
                // stays hidden at five or more.
                plusStampsEarned.value < 5f && plusStampsEarned.formattedValue.contains(".5") -> View.VISIBLE
                else -> View.GONE
            }
            textStampsMore.visibility = when {
                plusStampsEarned.value > 5f -> View.VISIBLE
                else -> View.GONE
            }
        }
        // If Plus details are not loaded yet, null is passed to the colour and logo helpers.
        val details: MyPlusDetails? = plusViewModel.myplusDetails.value?.data()
        viewPlus.setBackgroundColor(getBackgroundColor(details, binding.context))
        imagePlusLabelLogo.setImageResource(getPlusLogo(details))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks it again.
        trackScreen("native_checkout_confirmation")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val navController = findNavController()
            toolbar.setupWithNavController(navController)
            toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
            setupActions()
            // The summary is rendered once per view creation, straight from the navigation
            // argument.
            showOrderConfirmationSummary(args.orderConfirmationSummary)
        }
    }
}
