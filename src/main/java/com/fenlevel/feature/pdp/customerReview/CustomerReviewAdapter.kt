/*
 * Turns an array of reviews into list rows: assigning `reviews` swaps the whole array and rebinds
 * every row, and each ViewHolder fills in the title, format, rating, body, reviewer line,
 * bookseller badge and free-of-charge label, then loads the reviewer photo. The body's line count
 * exists only after layout, so bind posts a task to the body view. That task first installs the
 * expand/collapse click listener, then compares the line count with 13 to decide whether the
 * button shows and which top margin the reviewer image gets. Each holder keeps the image's
 * inflated top margin, so a recycled row can restore it after a short review replaced it with 20
 * dp.
 */
package com.fenlevel.feature.pdp.customerReview

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.feature.pdp.databinding.ItemCustomerReviewBinding
import com.fenlevel.shared.review.model.Review

class CustomerReviewAdapter : RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder>() {

    /**
     * Each assignment replaces the list wholesale, and notifyDataSetChanged rebinds all visible
     * rows because no per-item difference is computed.
     */
    var reviews: Array<Review> = arrayOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = reviews.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(reviews[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemCustomerReviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    class ViewHolder(
            private val binding: ItemCustomerReviewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Read once at construction, before adjustViewsToReviewBody can overwrite it. A holder
        // reused for a long review can then put back the layout's own margin.
        private val imageReviewerTopMargin =
            (binding.imageReviewer.layoutParams as ConstraintLayout.LayoutParams).topMargin

        fun bind(review: Review) {

            binding.textReviewTitle.text = review.title
            binding.textFormat.text = review.bookFormat.name

            binding.rating.rating = review.rating
            binding.textReviewBody.text = review.body

            with(binding) {
                // Line count is only known after layout
                textReviewBody.post {
                    // The listener goes on first, and the line-count check that shows or hides the
                    // button runs right after, inside the same posted task.
                    expandOrCollapse()
                    adjustViewsToReviewBody()
                }

                textReviewer.text =
                    binding.context.getString(
                        com.fenlevel.feature.pdp.R.string.text_by_review,
                        review.reviewer.name
                    )

                // Both branches set visibility because holders are reused, so a badge shown for a
                // bookseller must be hidden again for the next reviewer.
                if (review.reviewer.isBookseller) {
                    imageBooksellerIcon.visibility = View.VISIBLE
                    textBooksellerTitle.visibility = View.VISIBLE
                } else {
                    imageBooksellerIcon.visibility = View.GONE
                    textBooksellerTitle.visibility = View.GONE
                }

                // The comparison with true makes a null gifted value hide the label, the same as
                // false.
                if (review.gifted == true) textFreeOfCharge.visibility = View.VISIBLE
                else textFreeOfCharge.visibility = View.GONE
            }

            displayAuthorImage(
                url = review.reviewer.image.url,
                altText = review.reviewer.image.altText
            )
        }

        // The request is tied to binding.root, and a plain drawable in the loading colour fills
        // the image until the photo arrives. The alt text becomes the image's content description.
        private fun displayAuthorImage(url: String, altText: String) {
            Glide.with(binding.root)
                .load(url)
                .placeholder(ColorDrawable(itemView.context.getColor(R.color.colorLoading)))
                .into(binding.imageReviewer)

            with(binding.imageReviewer) {
                this.contentDescription = altText
            }
        }

        private fun expandOrCollapse() {
            // Each bind replaces the previous listener on this button. The click reads the current
            // state from maxLines rather than from a stored flag.
            binding.buttonExpandCollapseBody.setOnClickListener {

                val transition = AutoTransition().apply {

                    interpolator = AccelerateDecelerateInterpolator()
                    duration = ANIMATION_DURATION

                    addTransition(ChangeBounds())
                }

                // This must run before maxLines changes, so the switch in body height is animated
                // over 500 ms with ChangeBounds on the root layout.
                TransitionManager.beginDelayedTransition(binding.constraintRoot, transition)

                // Int.MAX_VALUE means expanded, so a click collapses the body to 13 lines, shows
                // "continue reading" and a right chevron. Any other value expands the body without
                // limit, clears the drawables and shows "show less".
                if (binding.textReviewBody.maxLines == Int.MAX_VALUE) {

                    binding.textReviewBody.maxLines = REVIEW_BODY_MAX_LINES
                    binding.buttonExpandCollapseBody.text =
                        binding.context.getString(com.fenlevel.feature.pdp.R.string.action_continue_reading)

                    binding.buttonExpandCollapseBody.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        com.fenlevel.feature.pdp.R.drawable.ic_chevron_right_16dp,
                        0
                    )

                } else {

                    binding.textReviewBody.maxLines = Int.MAX_VALUE
                    binding.buttonExpandCollapseBody.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                    binding.buttonExpandCollapseBody.text =
                        binding.context.getString(com.fenlevel.feature.pdp.R.string.action_show_less)
                }
            }
        }

        // Short bodies hide the expand button and pull the reviewer image up
        private fun adjustViewsToReviewBody() {

            with(binding) {
                // For example, an 8-line body is below 13, so the button is hidden and the image
                // margin becomes 20 dp converted to pixels. A body of exactly 13 lines or more
                // restores the saved margin and shows the underlined button.
                if (textReviewBody.lineCount < REVIEW_BODY_MAX_LINES) {

                    (imageReviewer.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            buttonExpandCollapseBody.visibility = View.GONE
                            topMargin = binding.context.dpToPx(IMAGE_REVIEWER_TOP_MARGIN)
                        }
                        .let {
                            // Assigning the params back to the view requests a new layout, so the
                            // new margin is applied.
                            imageReviewer.layoutParams = it
                        }

                } else {
                    imageReviewer.layoutParams = (imageReviewer.layoutParams as ConstraintLayout.LayoutParams)
                        .apply { topMargin = imageReviewerTopMargin }
                    buttonExpandCollapseBody.visibility = View.VISIBLE
                    buttonExpandCollapseBody.setTextUnderlineForBrand()
                }
            }
        }

        companion object {
            /**
             * This one value is both the collapsed line limit and the threshold below which no
             * button is shown. IMAGE_REVIEWER_TOP_MARGIN is in dp, and ANIMATION_DURATION is in
             * milliseconds.
             */
            private const val REVIEW_BODY_MAX_LINES = 13
            private const val IMAGE_REVIEWER_TOP_MARGIN = 20
            private const val ANIMATION_DURATION = 500L
        }
    }
}
