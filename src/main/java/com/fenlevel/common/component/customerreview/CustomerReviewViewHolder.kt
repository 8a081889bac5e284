/*
 * Binds a customer review component: a title, a more-reviews button, a write-review button and one
 * inflated row per review, added to a linear container. Constructor flags decide whether the two
 * buttons and each row's read-more action open native screens or follow the component's links
 * through the supplied NavController. bind clears and rebuilds all rows on every call.
 * createReviewView fills one row, and setUpReviewFlagVisibilities toggles its badges. recycle
 * walks the current rows to cancel their reviewer image loads.
 */
package com.fenlevel.common.component.customerreview

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.PdpCallToActionListener
import com.fenlevel.common.databinding.ComponentCustomerReviewBinding
import com.fenlevel.common.databinding.ComponentItemCustomerReviewBinding
import com.fenlevel.common.extension.addTrailingAction
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.feature.pdp.PdpFragmentDirections
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ReviewComponent
import com.fenlevel.shared.model.ReviewItem
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

class CustomerReviewViewHolder(
    private val binding: ComponentCustomerReviewBinding,
    private val isFeatureNativeWriteCustomerReviewEnabled: Boolean,
    private val isFeatureNativeDisplayCustomerReviewsEnabled: Boolean,
    private val pdpCallToActionListener: PdpCallToActionListener?,
    private val featureFlagManager: FeatureFlagProvider,
) : ComponentViewHolder<ReviewComponent>(binding.root) {

    override fun recycle() {
        with(binding.linearCustomerReview) {
            // Rows were inflated from the item layout, so the row's binding is recovered from each
            // child view to reach its image.
            children.forEach {
                val itemBinding = ComponentItemCustomerReviewBinding.bind(it)
                Glide.with(itemBinding.root).clear(itemBinding.imageReviewer)
            }
        }
    }

    override fun bind(component: ReviewComponent, sponsored: Boolean, navController: NavController) {
        binding.textTitle.text = component.title

        val link = component.link
        // The more-reviews button appears only when there is both a link and at least one review;
        // for example, a link with an empty list hides it.
        if (link != null && component.items.isNotEmpty()) {
            binding.buttonMoreReviews.visibility = View.VISIBLE
            binding.buttonMoreReviews.setOnClickListener {
                // With native display enabled, this opens the review screen for the component's
                // isbn and ignores the link.
                if (isFeatureNativeDisplayCustomerReviewsEnabled) {
                    binding.findNavController().safeNavigate(
                        PdpFragmentDirections.actionToCustomerReview(component.isbn)
                    )
                } else {
                    navController.safeNavigate(link)
                }
            }
            with(binding.buttonWriteReview) {
                // Next to a visible more-reviews button, the write button gets an 8dp start margin
                // and 4dp icon padding; the other branch uses 16dp and 8dp.
                val params = layoutParams
                (params as ConstraintLayout.LayoutParams).marginStart =
                    binding.context.dpToPx(START_MARGIN_WITH_FORMAT)
                layoutParams = params
                iconPadding = itemView.context.dpToPx(4)
            }
        } else {
            binding.buttonMoreReviews.visibility = View.GONE
            with(binding.buttonWriteReview) {
                val params = layoutParams
                (params as ConstraintLayout.LayoutParams).marginStart =
                    binding.context.dpToPx(START_MARGIN_NO_FORMAT)
                layoutParams = params
                iconPadding = itemView.context.dpToPx(8)
            }
        }

        binding.buttonWriteReview.setOnClickListener {
            // Native writing goes through the listener, so with a null listener the tap does
            // nothing; otherwise the add-review link is followed.
            if (isFeatureNativeWriteCustomerReviewEnabled) {
                pdpCallToActionListener?.onNavigateToWriteReview(component.isbn)
            } else {
                navController.safeNavigate(
                    component.addReviewLink,
                )
            }
        }

        // Visibility of the write button depends only on the ACCOUNT_VERTICAL flag, so the button
        // can be hidden even though its listener and margins were set above.
        binding.buttonWriteReview.visibility = if (featureFlagManager.isFeatureEnabled(
                FeatureFlag.ACCOUNT_VERTICAL
            )
        ) View.VISIBLE else View.GONE

        val inflater = LayoutInflater.from(binding.context)
        // Clearing first keeps rows from a previous bind from piling up under the new ones.
        binding.linearCustomerReview.removeAllViews()
        component.items.forEachIndexed { index, item ->
            binding.linearCustomerReview.addView(
                createReviewView(
                    index,
                    item,
                    inflater,
                    navController,
                    component.isbn
                )
            )
        }
    }

    private fun createReviewView(
        index: Int,
        item: ReviewItem,
        inflater: LayoutInflater,
        navController: NavController,
        isbn: String
    ): View {
        // Inflating against the container without attaching gives the row layout params for that
        // container; bind adds the row afterwards.
        val itemBinding =
            ComponentItemCustomerReviewBinding.inflate(
                inflater,
                binding.linearCustomerReview,
                false
            )
        val quotedTitle = itemView.context.getString(R.string.quoted, item.reviewTitle)
        itemBinding.textReviewTitle.text = quotedTitle
        // The description counts from one, so the first review is announced as number 1, followed
        // by its quoted title.
        itemBinding.textReviewTitle.contentDescription =
            itemView.context.getString(
                R.string.review_title_description_within_list,
                index + 1,
                quotedTitle
            )

        val params = itemBinding.rating.layoutParams as ConstraintLayout.LayoutParams
        // With no format label, the rating's start margin is 16dp; with a label, it is 8dp.
        if (null == item.bookFormat) {
            itemBinding.textFormat.visibility = View.GONE
            params.marginStart = itemBinding.context.dpToPx(START_MARGIN_NO_FORMAT)
        } else {
            itemBinding.textFormat.text = item.bookFormat?.name
            itemBinding.textFormat.visibility = View.VISIBLE
            params.marginStart = itemBinding.context.dpToPx(START_MARGIN_WITH_FORMAT)
        }
        itemBinding.rating.layoutParams = params
        itemBinding.rating.rating = item.starRating
        itemBinding.textReviewDescription.text = item.reviewDescription
        // The read-more action is added only for reviews that have a link, and, like the
        // more-reviews button, it prefers the native review screen when that flag is on.
        item.link?.let { link ->
            itemBinding.textReviewDescription.addTrailingAction(
                10,
                binding.context.getString(R.string.read_more_separator),
                binding.context.getString(R.string.read_more)
            ) {
                if (isFeatureNativeDisplayCustomerReviewsEnabled) {
                    binding.findNavController().safeNavigate(
                        PdpFragmentDirections.actionToCustomerReview(isbn)
                    )
                } else {
                    navController.safeNavigate(link)
                }
            }
        }

        Glide.with(itemBinding.root)
            .load(item.authorImage.url)
            .placeholder(ColorDrawable(itemView.context.getColor(R.color.colorLoading)))
            .into(itemBinding.imageReviewer)
        var authorName = item.author
        // The location is added through the reviewer_name format only when it has non-blank text;
        // otherwise the plain author name is shown.
        if (!item.authorLocation.isNullOrBlank()) {
            authorName = itemView.context.getString(R.string.reviewer_name, authorName, item.authorLocation)
        }
        itemBinding.textReviewer.text = authorName

        setUpReviewFlagVisibilities(item, itemBinding)

        return itemBinding.root
    }

    private fun setUpReviewFlagVisibilities(
        item: ReviewItem,
        itemBinding: ComponentItemCustomerReviewBinding
    ) {
        // Both flags are nullable, so only an explicit true shows a badge; null and false both
        // hide it.
        if (item.verifiedPurchase == true) {
            itemBinding.textVerifiedPurchase.visibility = View.VISIBLE
        } else {
            itemBinding.textVerifiedPurchase.visibility = View.GONE
        }

        if (item.gifted == true) {
            itemBinding.textFreeOfCharge.visibility = View.VISIBLE
        } else {
            itemBinding.textFreeOfCharge.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Start margins in dp, converted with dpToPx wherever they are applied.
         */
        const val START_MARGIN_NO_FORMAT = 16
        const val START_MARGIN_WITH_FORMAT = 8

        /**
         * Builds the binding and passes the feature choices and listener straight to the
         * constructor; with the defaults, the view is inflated against root but not attached to
         * it.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            isFeatureNativeWriteCustomerReviewEnabled: Boolean,
            isFeatureNativeDisplayCustomerReviewsEnabled: Boolean,
            pdpCallToActionListener: PdpCallToActionListener?,
            featureFlagManager: FeatureFlagProvider,
        ): CustomerReviewViewHolder {
            val binding = ComponentCustomerReviewBinding.inflate(inflater, root, attachToRoot)
            return CustomerReviewViewHolder(
                binding,
                isFeatureNativeWriteCustomerReviewEnabled,
                isFeatureNativeDisplayCustomerReviewsEnabled,
                pdpCallToActionListener,
                featureFlagManager,
            )
        }
    }
}
