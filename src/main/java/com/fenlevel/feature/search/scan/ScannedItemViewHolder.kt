/*
 * Fills one scanned-book card from a Book: the cover image, flash banners, title, published date,
 * format, contributors, rating and a wishlist toggle. bind chooses the wishlist ids, wires the
 * card and close-button clicks, then hands off to displayBook, which runs each display step in
 * turn. clear undoes all of that so a reused card shows nothing from the previous book. disable
 * and enable switch the card, close button and wishlist icon together.
 */
package com.fenlevel.feature.search.scan

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.fenlevel.common.extension.bindRatingDataToViews
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.getContributorsForDisplay
import com.fenlevel.common.extension.getDefaultBackgroundColor
import com.fenlevel.common.extension.getDefaultHighlightColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.publishedDateForDisplay
import com.fenlevel.common.extension.resources
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.widget.FlashViewHolder
import com.fenlevel.common.wishlists.ScanWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.feature.search.R
import com.fenlevel.feature.search.databinding.ScannedItemBinding
import com.fenlevel.shared.book.model.Book

import androidx.core.content.ContextCompat
import com.fenlevel.common.listeners.BlockListener

class ScannedItemViewHolder(
    private val binding: ScannedItemBinding,
    private val wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener,
    private val onClose: BlockListener,
    private val onView: (Book) -> Unit,
) {
    private fun displayBook(book: Book, wishlistIdsClient: List<Int>, plusViewModel: MyPlusViewModel) {
        // The loading colour fills the image until Glide delivers the cover, so the card never
        // shows an empty slot.
        Glide.with(binding.root)
            .load(book.bookCover.medium.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
        binding.image.contentDescription = book.bookCover.medium.altText
        displayFlashes(book, plusViewModel)
        displayTitle(book)
        displayPublishedDate(book)
        displayFormat(book)
        displayContributors(book)
        displayReview(book)
        displayWishlist(book, wishlistIdsClient)
    }

    private fun displayContributors(book: Book) {
        val contributors = book.getContributorsForDisplay()

        // A null contributor string hides the row rather than leaving a blank line in the layout.
        if (contributors == null) {
            binding.textContributors.isVisible = false
        } else {
            binding.textContributors.text = contributors
            binding.textContributors.isVisible = true
        }
    }

    private fun displayFlashes(book: Book, plusViewModel: MyPlusViewModel) {
        // bind can run again on the same card, so old flash views are removed first; without this,
        // flashes would pile up across binds.
        binding.linearFlashes.removeAllViews()

        val layoutInflater = LayoutInflater.from(binding.context)
        // This is null when the live data holds no value yet; the colour and logo helpers below
        // receive that null as is.
        val myplusDetails = plusViewModel.myplusDetails.value?.data()

        book.flashes?.forEach { flash ->
            FlashViewHolder.inflateAndCreate(
                binding.linearFlashes,
                inflater = layoutInflater
            ).apply {
                // The colour and logo helpers accept missing plus details.
                bind(
                    flash,
                    getDefaultHighlightColor(myplusDetails, binding.context),
                    getDefaultBackgroundColor(myplusDetails, binding.context),
                    getPlusLogo(myplusDetails),
                )

                // Flash views are appended in the same order as book.flashes.
                binding.linearFlashes.addView(itemView)
            }
        }
    }

    private fun displayFormat(book: Book) {
        if (book.bookFormat == null) {
            binding.textFormat.isVisible = false
        } else {
            binding.textFormat.text = book.bookFormat?.name
            binding.textFormat.isVisible = true
        }
    }

    private fun displayPublishedDate(book: Book) {
        binding.textPublishedDate.text = book.publishedDateForDisplay(binding.context)
    }

    private fun displayReview(book: Book) {
        // The lambda turns a review count into text, with the count used both as the plural
        // quantity and as the format argument; for example, 3 picks the "other" form filled with
        // 3.
        book.bindRatingDataToViews(
            binding.rating,
            binding.textReviewCount,
            binding.resources.getString(com.fenlevel.feature.plp.R.string.no_reviews)
        ) { rating ->
            binding.resources.getQuantityString(
                R.plurals.review_count,
                rating,
                rating
            )
        }
    }

    private fun displayTitle(book: Book) {
        binding.textTitle.text = book.title

        val layoutParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams

        // The top margin is 8dp when there is at least one flash to sit above the title, and 0dp
        // when flashes is null or empty.
        layoutParams.topMargin = if (book.flashes?.isNotEmpty() == true) {
            binding.context.dpToPx(8)
        } else {
            binding.context.dpToPx(0)
        }

        // The params are assigned back so the view picks up the changed margin.
        binding.textTitle.layoutParams = layoutParams
    }

    private fun displayWishlist(book: Book, wishlistIdsClient: List<Int>) {
        // The filled icon shows whenever the id list is non-empty; an empty list shows the outline
        // icon.
        binding.imageWishlist.setImageDrawable(
            ContextCompat.getDrawable(
                binding.context,
                if (wishlistIdsClient.isNotEmpty()) {
                    R.drawable.ic_wishlist_present
                } else {
                    R.drawable.ic_wishlist_absent
                }
            )
        )

        // The click passes the ids captured at bind time, so they stay fixed until the next bind.
        binding.imageWishlist.setOnClickListener {
            wishlistAnyToggleButtonListener.onWishlistAnyToggleClick(
                book.isbn,
                wishlistIdsClient,
                book
            )
        }
    }

    fun bind(book: Book, plusViewModel: MyPlusViewModel) {
        // The cached pair's second value wins, even when it is an empty list; the book's own ids
        // are used only when the cache or its second value is null.
        val wishlistIdsClient = ScanWishlistLocalCache.cachedWishlistIds()?.second ?: book.wishListIds

        binding.root.setOnClickListener { onView(book) }
        binding.buttonClose.setOnClickListener { onClose() }

        displayBook(book, wishlistIdsClient, plusViewModel)
    }

    /**
     * This resets every view that displayBook sets and detaches the click listeners, so a recycled
     * card holds no stale book or callbacks.
     */
    fun clear() {
        binding.root.setOnClickListener(null)
        binding.buttonClose.setOnClickListener(null)
        Glide.with(binding.root)
            .load(null as String?)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
        binding.image.contentDescription = null
        binding.linearFlashes.removeAllViews()
        binding.textTitle.text = null
        binding.textPublishedDate.text = null
        binding.textFormat.isVisible = false
        binding.textContributors.isVisible = false
        // The rating views are hidden directly here, because bindRatingDataToViews manages them
        // only while binding.
        binding.rating.isVisible = false
        binding.textReviewCount.isVisible = false
        binding.imageWishlist.setImageDrawable(null)
        binding.imageWishlist.setOnClickListener(null)
    }

    /**
     * Only the three clickable views are disabled; the displayed content stays as it is.
     */
    fun disable() {
        binding.root.isEnabled = false
        binding.buttonClose.isEnabled = false
        binding.imageWishlist.isEnabled = false
    }

    fun enable() {
        binding.root.isEnabled = true
        binding.buttonClose.isEnabled = true
        binding.imageWishlist.isEnabled = true
    }

    val itemView: View
        get() = binding.root

    companion object {
        /**
         * This forwards its arguments unchanged to the constructor.
         */
        fun bindToView(
            binding: ScannedItemBinding,
            wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener,
            onClose: BlockListener,
            onView: (Book) -> Unit
        ): ScannedItemViewHolder {
            return ScannedItemViewHolder(
                binding,
                wishlistAnyToggleButtonListener,
                onClose,
                onView
            )
        }
    }
}
