/*
 * Adapter for the review cards inside a review component. Each card always shows the quoted review
 * title and description, the author line and the star rating. When displayType is
 * BOOKSELLER_NO_DETAILS, the book image, book title and prices are hidden. Assigning `items`
 * refreshes the whole list. `isbn` is copied into each ViewHolder when it is created, so it must
 * be set before the list lays out any cards. A card with a link opens either the native customer
 * review screen for that isbn or the link itself, depending on a feature flag read at click time.
 */
package com.fenlevel.common.component.review

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemReviewBinding
import com.fenlevel.common.extension.context
import com.fenlevel.feature.pdp.PdpFragmentDirections
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ReviewComponent
import com.fenlevel.shared.model.ReviewItem
import com.fenlevel.shared.util.FeatureFlag

class ReviewAdapter(private val displayType: ReviewComponent.DisplayType, private val navController: NavController) :
        RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {

    /**
     * Only assigning a new array triggers notifyDataSetChanged, and it rebinds every card with no
     * diffing. Changing elements of the current array in place does not refresh anything.
     */
    var items: Array<ReviewItem> = arrayOf()
        set(value) {
            field = value; notifyDataSetChanged()
        }
    /**
     * Read only in onCreateViewHolder. Holders keep the value they were created with, so changing
     * it after cards exist does not update them.
     */
    var isbn: String = ""

    class ViewHolder(
        private val binding: ComponentItemReviewBinding,
        private val isbn: String,
        private val featureFlagManager: FeatureFlagManager,
        private val navController: NavController
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The strike-through is OR-ed onto the existing paint flags once per holder. The RRP text
         * always shows as struck through, so this does not need repeating in `bind`.
         */
        init {
            binding.textPriceRrp.paintFlags =
                binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        /**
         * The load is tied to binding.root through Glide, with a loading colour shown until the
         * image arrives. `recycle` clears the request.
         */
        private fun displayBookImage(reviewItem: ReviewItem) {
            Glide.with(binding.root).load(reviewItem.bookImage.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
            binding.image.contentDescription = reviewItem.bookImage.altText
        }

        /**
         * Each price is hidden when null or blank, so a missing RRP leaves no empty struck-through
         * field. Visibility is set in both branches because a reused holder may still carry the
         * previous card's state.
         */
        private fun displayPrices(reviewItem: ReviewItem) {
            if (reviewItem.sellingPriceFormatted.isNullOrBlank()) {
                binding.textPriceSelling.visibility = View.GONE
            } else {
                binding.textPriceSelling.text = reviewItem.sellingPriceFormatted
                binding.textPriceSelling.visibility = View.VISIBLE
            }

            if (reviewItem.rrpFormatted.isNullOrBlank()) {
                binding.textPriceRrp.visibility = View.GONE
            } else {
                binding.textPriceRrp.text = reviewItem.rrpFormatted
                binding.textPriceRrp.visibility = View.VISIBLE
            }
        }

        /**
         * isNested hides the book image, book title and both prices. The review text, author,
         * rating and link handling apply in both cases.
         */
        fun bind(reviewItem: ReviewItem, isNested: Boolean, displayType: ReviewComponent.DisplayType) {
            if (isNested) {
                binding.image.visibility = View.GONE
                binding.textSubjectTitle.visibility = View.GONE
                binding.textPriceSelling.visibility = View.GONE
                binding.textPriceRrp.visibility = View.GONE
            } else {
                binding.image.visibility = View.VISIBLE
                displayBookImage(reviewItem)
                binding.textSubjectTitle.visibility = View.VISIBLE
                binding.textSubjectTitle.text =
                    binding.context.getString(R.string.review_item_book_title, reviewItem.bookTitle)
                displayPrices(reviewItem)
            }

            binding.textReviewTitle.text =
                binding.context.getString(R.string.quoted, reviewItem.reviewTitle)
            binding.textReviewDescription.text =
                binding.context.getString(R.string.quoted, reviewItem.reviewDescription)

            // For example, author "Sam" with a blank location shows just "Sam". With a location,
            // both go through the bookseller-and-store format string.
            binding.textAuthorDetails.text =
                    if (reviewItem.authorLocation.isNullOrBlank()) {
                reviewItem.author
            } else {
                    binding.context.getString(
                        R.string.review_item_bookseller_and_store,
                        reviewItem.author,
                        reviewItem.authorLocation
                    )
            }

            binding.rating.rating = reviewItem.starRating

            // A recycled holder may still hold the previous item's listener, so it is cleared
            // first. Items without a link then stay non-clickable, because only the branch below
            // attaches a new listener.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
            reviewItem.link?.let { link ->
                binding.root.setOnClickListener {
                    // The flag is checked on every click rather than at bind, so a flag change
                    // applies without rebinding. The native path uses the holder's isbn and
                    // ignores the item's link.
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.DISPLAY_NATIVE_CUSTOMER_REVIEWS)) {
                        navController.safeNavigate(
                            PdpFragmentDirections.actionToCustomerReview(isbn)
                        )
                    } else {
                        navController.safeNavigate(link)
                    }
                }
            }

            // The bookseller badge is hidden only for CUSTOMER and shown for both bookseller
            // display types.
            binding.textBooksellerReviewFlag.visibility =
                if (displayType == ReviewComponent.DisplayType.CUSTOMER) View.GONE else View.VISIBLE
        }

        fun recycle() {
            Glide.with(binding.root).clear(binding.image)
        }
    }

    override fun getItemCount() = items.size

    /**
     * There is a single card layout, so its layout id serves as the one view type.
     */
    override fun getItemViewType(position: Int) = R.layout.component_item_review

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder captures the current isbn, the shared feature flag manager and the
        // navController given to the adapter.
        return ViewHolder(
            ComponentItemReviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            isbn,
            FeatureFlagManager.getInstance(),
            navController
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the array leaves the holder untouched rather than throwing.
        if (position in items.indices) {
            val item = items[position]

            // isNested is true only for BOOKSELLER_NO_DETAILS, which hides the book details on
            // every card.
            holder.bind(
                item,
                displayType == ReviewComponent.DisplayType.BOOKSELLER_NO_DETAILS,
                displayType
            )
        }
    }

    /**
     * Clearing the Glide request stops a pending load from landing in a holder that has already
     * been reused for another card.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
    }
}
