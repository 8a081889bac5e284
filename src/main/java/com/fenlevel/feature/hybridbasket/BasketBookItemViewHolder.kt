/*
 * Binds one basket line item into a RecyclerView row: cover, title, contributors, format,
 * availability, international tax notice, prices, save-for-later and quantity controls. bind runs
 * every display step in turn, while updateQuantityDependantUi can be rerun alone to refresh the
 * quantity text, buttons and the row's accessibility description. Quantity taps are debounced with
 * coroutines on the main dispatcher. Each tap cancels the pending job, adjusts a shared offset and
 * shows the new quantity at once, and only the last tap of a burst reports to the change listener
 * after the delay.
 */
package com.fenlevel.feature.hybridbasket

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.util.overrideClickAccessibilityLabel
import com.fenlevel.feature.hybridbasket.databinding.ItemHybridBasketBinding
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.availability.model.InternationalShipping
import com.fenlevel.shared.basket.model.BasketItem
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.util.FeatureFlag
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BasketBookItemViewHolder(
    private val binding: ItemHybridBasketBinding,
    private val basketItemChangedListener: BasketItemChangedListener?,
    private val basketItemSaveForLaterListener: BasketItemSaveForLaterListener,
    private val callToActionListener: CallToActionListener,
) : RecyclerView.ViewHolder(binding.root), CoroutineScope {

    /**
     * Handle of the pending debounce job. The scope has no parent Job, so this field is the only
     * way to cancel it.
     */
    private var quantityCoroutineScope: Job? = null
    /**
     * Net offset from item.quantity built up across one burst of taps and shared by both buttons,
     * so taps of +1, +1, -1 net +1. Cancelling an earlier job does not reset it; only a finished
     * job or the remove button sets it back to 0.
     */
    private var quantityToUpdate = 0

    /**
     * Main dispatcher with no Job, so each launch is its own root job and its view updates run on
     * the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private fun displayAvailability(item: BasketItem) {
        binding.textAvailability.setText(item.availability.checkout.availabilityText)

        // Both branches set the icon and the tint, so a reused row keeps nothing from its previous
        // item.
        if (item.availability.checkout.available) {
            binding.imageAvailability.setImageDrawable(
                AppCompatResources.getDrawable(binding.context, R.drawable.ic_check_thick_black_24dp)
            )
            binding.imageAvailability.setColorFilter(
                binding.context.getColor(R.color.colorLoyaltyNormal)
            )
        } else {
            binding.imageAvailability.setImageDrawable(
                AppCompatResources.getDrawable(binding.context, R.drawable.ic_cross_thick_black_24dp)
            )
            binding.imageAvailability.setColorFilter(
                binding.context.getColor(R.color.colorTextLighter)
            )
        }
    }

    private fun displayContributors(book: Book) {
        val contributors = book.getContributorsFormatted()
        // Null or empty contributor text hides the author line rather than leaving a blank row.
        if (contributors.isNullOrEmpty()) {
            binding.textAuthor.isVisible = false
        } else {
            binding.textAuthor.text = book.getContributorsFormatted()
            binding.textAuthor.isVisible = true
        }
    }

    private fun displayImage(image: Image) {
        // The loading colour shows until the large cover arrives; recycle clears this request.
        Glide.with(binding.root)
            .load(image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)

        with(binding.image) {
            contentDescription = image.altText
        }
    }

    private fun displayInternationalTaxMessage(shipping: InternationalShipping?) {
        // The message and the link are each shown only when the helper returns non-null, which
        // happens only when shipping is present and not available.
        binding.itemInternationalTaxMessage.textInternationTaxInfo.text =
            shipping.getMessageIfApplicable()
        binding.itemInternationalTaxMessage.root.isVisible =
            shipping.getMessageIfApplicable() != null

        binding.itemInternationalTaxMessage.textFindOutMore.text =
            shipping.getLinkIfApplicable()?.text
        binding.itemInternationalTaxMessage.textFindOutMore.isVisible =
            shipping.getLinkIfApplicable() != null

        shipping.getLinkIfApplicable()?.let { link ->
            binding.itemInternationalTaxMessage.textFindOutMore.setOnClickListener {
                binding.findNavController().safeNavigate(link)
            }
        }
    }

    private fun displayPricing(item: BasketItem) {
        // OR-ing the strike-through flag is idempotent, so rebinding the same view never turns it
        // off.
        binding.textPricePrevious.paintFlags =
            (binding.textPricePrevious.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

        val rrp = item.product.rrpFormatted
        // The previous (rrp) price is shown only when it is non-empty; the selling price is always
        // set.
        if (rrp.isNullOrEmpty()) {
            binding.textPricePrevious.isVisible = false
        } else {
            binding.textPricePrevious.text = item.product.rrpFormatted
            binding.textPricePrevious.isVisible = true
        }

        binding.textPrice.text = item.product.sellingPriceFormatted
    }

    private fun displaySaveForLater(item: BasketItem) {
        val featureFlagManager = FeatureFlagManager.getInstance()
        // Visibility follows the feature flag as read at bind time.
        val shouldEnableSaveForLater =
                featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_SAVE_FOR_LATER)

        binding.linearSaveForLater.isVisible = shouldEnableSaveForLater
        // Each bind resets the control to unfilled and enabled because the row may be reused. A
        // click fills the icon and disables the control before notifying the listener, so it fires
        // once per bind.
        binding.imageSaveForLater.setImageResource(R.drawable.ic_save_unfilled_black_11dp)
        binding.linearSaveForLater.setEnabled(true)
        binding.linearSaveForLater.setOnClickListener {
            binding.imageSaveForLater.setImageResource(R.drawable.ic_save_filled_black_11dp)
            binding.linearSaveForLater.setEnabled(false)
            basketItemSaveForLaterListener.saveForLater(item.product, item.basketItemId)
        }
    }

    private fun displayTextElements(item: BasketItem) {

        binding.textTitle.text = item.product.title
        binding.textTitle.overrideClickAccessibilityLabel(R.string.action_view_item_details)
        binding.textTitle.setOnClickListener {
            callToActionListener.onNavigateToPdpAction(item.product.isbn)
        }
        displayContributors(item.product)
        // A missing format leaves the text null and therefore empty.
        binding.textBookType.text = item.product.bookFormat?.name
    }

    private fun enableDecreaseButton(enabled: Boolean) {
        binding.buttonDecrease.isEnabled = enabled

        if (enabled) {
            // Disabled icons are dimmed to alpha 128 out of 255.
            binding.buttonDecrease.icon.alpha = BUTTON_ICON_ENABLED_ALPHA
        } else {
            binding.buttonDecrease.icon.alpha = BUTTON_ICON_DISABLED_ALPHA
        }
    }

    private fun enableIncreaseButton(enabled: Boolean) {
        binding.buttonIncrease.isEnabled = enabled

        if (enabled) {
            binding.buttonIncrease.icon.alpha = BUTTON_ICON_ENABLED_ALPHA
        } else {
            binding.buttonIncrease.icon.alpha = BUTTON_ICON_DISABLED_ALPHA
        }
    }

    private fun initDecreaseButton(item: BasketItem) {
        // Decrease starts enabled only above quantity 1.
        enableDecreaseButton(item.quantity > 1)

        binding.buttonDecrease.setOnClickListener {
            quantityCoroutineScope?.cancel()
            // Example: quantity 3 and five quick decrease taps give an offset of -5, and max(-2,
            // 1) = 1 is shown with the button disabled. Each tap cancels the previous job during
            // its delay, so only the last one waits 200 ms, reports 1 and resets the offset.
            quantityCoroutineScope = launch {
                quantityToUpdate--

                val quantity = max(item.quantity + quantityToUpdate, 1)

                binding.textQuantity.text = quantity.toString()
                enableDecreaseButton(quantity != 1)

                delay(TIME_DELAY)
                updateItemQuantity(item = item, newQuantity = quantity)

                quantityToUpdate = 0
            }
        }
    }

    private fun initIncreaseButton(item: BasketItem) {
        // No upper bound is enforced here, so increase is always enabled for amendable lines.
        enableIncreaseButton(true)

        binding.buttonIncrease.setOnClickListener {
            quantityCoroutineScope?.cancel()
            quantityCoroutineScope = launch {
                quantityToUpdate++

                val quantity = max(item.quantity + quantityToUpdate, 1)

                binding.textQuantity.text = quantity.toString()
                // Increasing re-evaluates the decrease button, so growing from 1 enables it again.
                enableDecreaseButton(quantity != 1)

                delay(TIME_DELAY)
                // Example: quantity 2 and three quick taps give offsets 1, 2 and 3; only the last
                // job survives and reports 5.
                updateItemQuantity(item = item, newQuantity = item.quantity + quantityToUpdate)

                quantityToUpdate = 0
            }
        }
    }

    private fun setContentDescription(item: BasketItem, quantity: Int = item.quantity) {
        // Null or blank details such as missing contributors, format, tax message or rrp are
        // dropped, and the rest are joined with ", ".
        val basketItemDetailsString = listOf(
            item.product.getContributorsFormatted().orEmpty(),
            item.product.bookFormat?.name.orEmpty(),
            item.availability.checkout.availabilityText,
            item.availability.internationalShipping.getMessageIfApplicable(),
            item.product.sellingPriceFormatted,
            item.product.rrpFormatted
        ).filterNot { it.isNullOrBlank() }
            .joinToString()

        // Starts with a phrase built from layoutPosition, then a plural chosen by the quantity and
        // formatted with the quantity and the title.
        val quantityInfoString =
                binding.context.getString(R.string.basket_item_content_description, layoutPosition) +
                    binding.context.resources.getQuantityString(
                        R.plurals.info_basket_item_title_with_quantity,
                        quantity,
                        quantity, item.product.title
                    )

        binding.root.contentDescription =
                quantityInfoString + basketItemDetailsString
    }

    private fun updateItemQuantity(item: BasketItem, newQuantity: Int) {
        // Quantities of zero or below are ignored; removal instead goes through the remove button,
        // which reports 0 directly.
        if (newQuantity > 0) {
            basketItemChangedListener?.itemQuantityChanged(
                item.product.isbn,
                item.basketItemId,
                item.product.title,
                newQuantity
            )
        }
    }

    fun bind(item: BasketItem) {
        displayImage(item.product.bookCover.large)
        displayTextElements(item = item)
        displayAvailability(item = item)
        displayInternationalTaxMessage(shipping = item.availability.internationalShipping)
        displayPricing(item = item)
        updateQuantityDependantUi(item = item)
        displaySaveForLater(item = item)
    }

    fun recycle() {
        // Clears the Glide request for the cover so a reused row does not receive a late image
        // from its earlier item.
        Glide.with(binding.root).clear(binding.image)
    }

    fun updateQuantityDependantUi(item: BasketItem) {
        binding.textQuantity.text = item.quantity.toString()

        setContentDescription(item = item)

        // Non-amendable lines have both buttons disabled and dimmed.
        if (item.product.amendableLineQuantity) {
            initIncreaseButton(item = item)
            initDecreaseButton(item = item)
        } else {
            enableIncreaseButton(false)
            enableDecreaseButton(false)
        }

        // Cancels any pending debounced update and clears the offset, so no quantity is reported
        // after removal; then it reports 0.
        binding.buttonRemove.setOnClickListener {
            quantityCoroutineScope?.cancel()
            quantityToUpdate = 0
            basketItemChangedListener?.itemQuantityChanged(
                item.product.isbn,
                item.basketItemId,
                item.product.title,
                0
            )
        }
    }

    companion object {
        /**
         * Debounce window of 200 ms between the last tap and the listener call.
         */
        private const val TIME_DELAY = 200L
        private const val BUTTON_ICON_ENABLED_ALPHA = 255
        private const val BUTTON_ICON_DISABLED_ALPHA = 128
    }
}
