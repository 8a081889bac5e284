/*
 * Shows one basket line in a list: cover, title, contributors, format, prices, checkout
 * availability and quantity controls. The public bind wires the remove button, then fills the book
 * views through the private bind overload, then availability, then quantity. Quantity taps change
 * the shown count and the shared updatedQuantityRequested field at once, and the change reaches
 * basketChangeListener as an UpdateBasketItemQuantityEvent through the debouncer. Removal sends
 * the same event with quantity 0, and recycle drops the cover image load.
 */
package com.fenlevel.feature.basket.basketview

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.SimpleActionDebouncer
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemBasketBinding
import com.fenlevel.shared.basket.model.BasketItem
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Image

class BasketItemViewHolder(
    private val binding: ItemBasketBinding,
    private val basketChangeListener: (UpdateBasketItemQuantityEvent) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts at 0 and holds the basket quantity only once configureLocalQuantity runs during bind;
     * the debounced event reads it when it fires.
     */
    private var updatedQuantityRequested = 0
    private val updateQuantityActionDebouncer = SimpleActionDebouncer(DEBOUNCE_TIME_DELAY_MS)

    init {
        // Set once per holder because the flag stays on the view across rebinds, so the
        // recommended retail price is always drawn struck through.
        binding.textPriceRrp.paintFlags = binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Decrease is enabled only above 1, so the buttons never take the count below 1; removal goes
     * through buttonRemove instead.
     */
    private fun configureLocalQuantity(updatedQuantityRequested: Int) {
        binding.textQuantity.text = updatedQuantityRequested.toString()
        binding.buttonDecrease.isEnabled = updatedQuantityRequested > 1
        binding.buttonIncrease.isEnabled = true
        this.updatedQuantityRequested = updatedQuantityRequested
    }

    private fun configureQuantity(item: BasketItem) {
        // Cancelled on every rebind so a submission queued for the item this recycled holder
        // showed before is not left pending.
        updateQuantityActionDebouncer.cancel()
        if (item.product.amendableLineQuantity) {
            // The new count is clamped at 1, so from 2 a decrease gives maxOf(1, 1) = 1, and from
            // 1 it stays 1. The event is built inside the submitted block, so it carries
            // updatedQuantityRequested as it stands when the block runs: after taps 3 → 4 → 5 it
            // sends 5.
            val changeQuantity: (Int) -> Unit = { changeQuantity: Int ->
                configureLocalQuantity(maxOf(updatedQuantityRequested + changeQuantity, 1))
                updateQuantityActionDebouncer.cancelAndSubmit {
                    basketChangeListener.invoke(
                        UpdateBasketItemQuantityEvent(
                            item.product.isbn,
                            item.basketItemId,
                            item.product.title,
                            updatedQuantityRequested,
                        )
                    )
                }
            }
            // Resets the local count to the basket's quantity, discarding any tap from an earlier
            // binding.
            configureLocalQuantity(item.quantity)
            binding.buttonDecrease.setOnClickListener { changeQuantity(-1) }
            binding.buttonIncrease.setOnClickListener { changeQuantity(1) }
        } else {
            // Click listeners set by an earlier amendable binding stay attached here, but disabled
            // buttons don't fire them.
            binding.textQuantity.text = item.quantity.toString()
            binding.buttonDecrease.isEnabled = false
            binding.buttonIncrease.isEnabled = false
        }
    }

    private fun displayContributors(book: Book) {
        if (book.contributors.isEmpty()) {
            binding.textAuthor.visibility = View.GONE
        } else {
            // Names are joined with the default ", " separator.
            binding.textAuthor.text = book.contributors.joinToString { it.name }
            binding.textAuthor.visibility = View.VISIBLE
        }
    }

    private fun displayImage(image: Image) {
        Glide.with(binding.context)
            .load(image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
        binding.image.contentDescription = image.altText
    }

    private fun displayPricing(book: Book) {
        if (book.rrpFormatted.isNullOrEmpty()) {
            binding.textPriceRrp.visibility = View.GONE
        } else {
            binding.textPriceRrp.text = book.rrpFormatted
            binding.textPriceRrp.contentDescription = binding.context.getString(R.string.content_desc_rrp, book.rrpFormatted)
            binding.textPriceRrp.visibility = View.VISIBLE
        }
        binding.textPriceSelling.text = book.sellingPriceFormatted
        binding.textPriceSelling.contentDescription = binding.context.getString(R.string.content_desc_price, book.sellingPriceFormatted)
    }

    private fun displayTextElements(book: Book) {
        binding.textTitle.text = book.title
        displayContributors(book)
        val bookFormat = book.bookFormat
        if (bookFormat == null) {
            binding.textFormat.visibility = View.GONE
        } else {
            binding.textFormat.text = bookFormat.name
            binding.textFormat.visibility = View.VISIBLE
        }
    }

    fun bind(item: BasketItem) {
        // Cancels any pending quantity submission first so a delayed update does not follow the
        // removal, then sends quantity 0 directly without debouncing.
        binding.buttonRemove.setOnClickListener {
            updateQuantityActionDebouncer.cancel()
            basketChangeListener.invoke(
                UpdateBasketItemQuantityEvent(
                    item.product.isbn,
                    item.basketItemId,
                    item.product.title,
                    0,
                ),
            )
        }
        bind(item.product)
        displayAvailability(item)
        configureQuantity(item)
    }

    fun displayAvailability(item: BasketItem) {
        binding.textAvailability.setText(item.availability.checkout.availabilityText)
        if (item.availability.checkout.available) {
            binding.imageAvailability.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_check_thick_black_24dp))
            binding.imageAvailability.setColorFilter(itemView.context.getColor(R.color.colorLoyaltyNormal))
        } else {
            binding.imageAvailability.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_cross_thick_black_24dp))
            binding.imageAvailability.setColorFilter(itemView.context.getColor(R.color.colorTextLighter))
        }
    }

    /**
     * Clears the Glide request on the cover so a recycled holder does not show the previous item's
     * image.
     */
    fun recycle() {
        Glide.with(binding.context).clear(binding.image)
    }

    private fun bind(book: Book) {
        displayImage(book.bookCover.large)
        displayTextElements(book)
        displayPricing(book)
    }

    companion object {
        private const val DEBOUNCE_TIME_DELAY_MS = 500L
    }
}
