/*
 * Binds a Book to the header item of a product page list: an image pager with numbered tabs, flash
 * badges, format, see-inside entry, texts, prices, delivery message, rating and an RRP info
 * tooltip. bind() creates a new image adapter and tab mediator, then displayBook passes the book
 * to one helper per section. Most helpers hide their views for null or blank data and show them
 * otherwise. Long texts get an expand action whose collapse action calls the same helper again.
 * Flash views are appended on each bind and removed only by recycle(), so recycle() must run
 * before the holder shows another book.
 */
package com.fenlevel.feature.pdp

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.fenlevel.common.extension.addTrailActionNoLimit
import com.fenlevel.common.extension.addTrailingAction
import com.fenlevel.common.extension.asSpannableString
import com.fenlevel.common.extension.bindRatingDataToViews
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.gatherAllImages
import com.fenlevel.common.extension.getDefaultBackgroundColor
import com.fenlevel.common.extension.getDefaultHighlightColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.resources
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.common.widget.FlashViewHolder
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.feature.pdp.databinding.ItemHeaderBinding
import com.fenlevel.feature.pdp.images.ImagePagerAdapter
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.util.FeatureFlag

class HeaderViewHolder(
    private val binding: ItemHeaderBinding,
    private val navController: NavController
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bind() before displayBook() submits images to it, so it is initialised
     * whenever it is used.
     */
    private lateinit var imagesAdapter: ImagePagerAdapter

    /**
     * Kept so the previous mediator can be detached before a new one is attached on rebind; it is
     * null until the first bind.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Helpers that handle visibility set both states, so values from a previous book do not
     * linger; flashes are the exception, since they are only appended.
     */
    private fun displayBook(book: Book, plusViewModel: MyPlusViewModel) {
        // flashes
        displayFlashes(book, plusViewModel)

        // images
        imagesAdapter.submitList(book.gatherAllImages())

        // format
        displayFormat(book)

        // see inside
        displaySeeInside(book)

        // title
        displayTextView(binding.textTitle, book.title)

        // subtitle
        displayTextView(binding.textSubtitle, book.subtitle)

        // categories - join the titles together
        displayCategories(book)

        // contributors
        displayContributors(book)

        // price and savings
        displayPricing(book)

        // review
        displayReview(book)
    }

    /**
     * An empty list hides the view before any join. Otherwise titles are joined with the default
     * comma-space separator, e.g. Fiction and Crime give "Fiction, Crime".
     */
    private fun displayCategories(book: Book) {
        if (book.categories.isEmpty()) {
            binding.textCategories.visibility = View.GONE
            return
        }
        val categoryTitle = book.categories.joinToString { it.title }
        displayTextView(binding.textCategories, categoryTitle)
    }

    /**
     * Shows the contributors as a spannable with a see-all action. Tapping it rebuilds the full
     * text and adds see-less, whose tap calls this method again to return to the shortened form.
     */
    private fun displayContributors(book: Book) {
        if (book.contributors.isEmpty()) {
            binding.textContributors.visibility = View.GONE
            return
        }
        binding.textContributors.text = book.contributors.asSpannableString(
            context = binding.context,
            navController = navController,
        )
        binding.textContributors.addTrailingAction(
            3,
            trailSeparator = binding.context.getString(R.string.read_more_separator),
            actionText = binding.context.getString(R.string.action_see_all)
        ) {
            binding.textContributors.text = book.contributors.asSpannableString(
                context = binding.context,
                navController = navController
            )
            binding.textContributors.addTrailActionNoLimit(
                " ",
                binding.context.getString(R.string.action_see_less)
            ) {
                this.displayContributors(book)
            }
        }
        // LinkMovementMethod makes any clickable spans in the text respond to taps.
        binding.textContributors.movementMethod = LinkMovementMethod.getInstance()
        binding.textContributors.visibility = View.VISIBLE
    }

    /**
     * Inflates one FlashViewHolder per flash into linearFlashes; a null list adds nothing. Colours
     * and logo come from the current MyPlus details, which are passed on as they are even when
     * null.
     */
    private fun displayFlashes(book: Book, plusViewModel: MyPlusViewModel) {
        val li = LayoutInflater.from(binding.context)
        val myPlusDetails = plusViewModel.myplusDetails.value?.data()
        book.flashes?.forEach { flash ->
            val holder = FlashViewHolder.inflateAndCreate(binding.linearFlashes, inflater = li)
            holder.bind(
                flash,
                borderColor = getDefaultHighlightColor(myPlusDetails, binding.context),
                backgroundColor = getDefaultBackgroundColor(myPlusDetails, binding.context),
                logoRes = getPlusLogo(myPlusDetails)
            )
            binding.linearFlashes.addView(holder.itemView)
        }
    }

    private fun displayFormat(book: Book) {
        if (book.bookFormat == null) {
            binding.textFormat.visibility = View.GONE
            return
        }
        binding.textFormat.text = book.bookFormat?.name
        binding.textFormat.visibility = View.VISIBLE
    }

    /**
     * Each price text is hidden when null or blank. The old RRP price shows whenever rrpFormatted
     * has text, but its label only when rrpLabel has text too; e.g. rrpFormatted "10.00" with a
     * blank label shows the struck-through price alone.
     */
    private fun displayPricing(book: Book) {
        val sellingPriceFormatted = book.sellingPriceFormatted
        if (sellingPriceFormatted.isNullOrBlank()) {
            binding.textPriceSelling.visibility = View.GONE
        } else {
            binding.textPriceSelling.text = sellingPriceFormatted
            binding.textPriceSelling.visibility = View.VISIBLE
        }
        val rrpLabel = book.rrpLabel
        val rrpFormatted = book.rrpFormatted
        if (rrpFormatted.isNullOrBlank()) {
            binding.textRrpLabel.visibility = View.GONE
            binding.textPriceRrpOld.visibility = View.GONE
        } else {
            if (rrpLabel.isNullOrBlank()) {
                binding.textRrpLabel.visibility = View.GONE
            } else {
                binding.textRrpLabel.visibility = View.VISIBLE
                binding.textRrpLabel.text = rrpLabel
            }
            binding.textPriceRrpOld.visibility = View.VISIBLE
            binding.textPriceRrpOld.text = rrpFormatted
        }

        val savingsDescription = book.savingsDescription
        if (!savingsDescription.isNullOrBlank()) {
            binding.textSavingsDetails.visibility = View.VISIBLE
            binding.textSavingsDetails.text = savingsDescription
        } else {
            binding.textSavingsDetails.visibility = View.GONE
        }

        val deliveryMessage = book.deliveryMessage
        if (deliveryMessage.isNullOrBlank()) {
            binding.textDeliveryMessage.visibility = View.GONE
        } else {
            binding.textDeliveryMessage.visibility = View.VISIBLE
            binding.textDeliveryMessage.text = deliveryMessage
        }

        // The rating bar's constraints depend on rrpLabel alone, not on whether an RRP price is
        // shown. Both branches call reset() first and assign the params back so the change is
        // applied.
        val ratingParams =
            binding.rating.layoutParams as ConstraintLayout.LayoutParams
        when {
            // without an rrp label, the rating bar is constrained to the review count
            rrpLabel.isNullOrBlank() -> {
                ratingParams.reset()
                ratingParams.endToStart =
                    binding.textReviewCount.id
                ratingParams.topToTop =
                    binding.textReviewCount.id
                ratingParams.bottomToBottom =
                    binding.textReviewCount.id
                // Leaves an 8 dp gap before the review count and clears the bottom margin, which
                // the other branch may have set on a previous bind.
                ratingParams.setMarginEnd(binding.context.dpToPx(8))
                ratingParams.bottomMargin = 0
                binding.rating.layoutParams = ratingParams
            }
            else -> {
                // With a label, the rating's bottom aligns to the savings text and its end to the
                // review count, with a 4 dp bottom margin.
                ratingParams.reset()
                ratingParams.bottomToBottom =
                    binding.textSavingsDetails.id
                ratingParams.endToEnd =
                    binding.textReviewCount.id
                ratingParams.bottomMargin = binding.context.dpToPx(4)
                binding.rating.layoutParams = ratingParams
            }
        }

        val information = book.rrpMoreInfo
        if (!information.isNullOrBlank()) {
            binding.imageInfoRrp.visibility = View.VISIBLE
            // A new Balloon is built on each tap and shown below the info icon with the RRP text;
            // when there is no text the icon is hidden instead.
            binding.imageInfoRrp.setOnClickListener {
                val myBalloon = Balloon.Builder(binding.context)
                    .setWidthRatio(BALLOON_WIDTH_RATIO)
                    .setHeight(Int.MIN_VALUE)
                    .setText(information)
                    .setTextColorResource(R.color.colorButtonDisabled)
                    .setTextSize(BALLOON_TEXT_SIZE)
                    .setBackgroundColorResource(R.color.colorTextLight)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setArrowSize(0)
                    .setPadding(BALLOON_PADDING)
                    .setTextGravity(Gravity.START)
                    .build()

                myBalloon.showAlignBottom(binding.imageInfoRrp)
            }
        } else {
            binding.imageInfoRrp.visibility = View.GONE
        }
    }

    private fun displayReview(book: Book) {
        // The plural lambda passes count as both quantity and format argument, e.g. 12 selects the
        // plural form for 12 and fills in 12.
        val noReviewsText = binding.resources.getString(R.string.no_reviews)
        book.bindRatingDataToViews(
            binding.rating,
            binding.textReviewCount,
            noReviewsText,
            pluralisedReviewCountText = { count -> binding.resources.getQuantityString(R.plurals.review_count, count, count) })
        // The underline is applied only when there is at least one review.
        if (book.reviewCount > 0) {
            binding.textReviewCount.setTextUnderlineForBrand()
        }
    }

    private fun displaySeeInside(book: Book) {
        val flagManager: FeatureFlagManager = FeatureFlagManager.getInstance()
        val isFlagEnabled = flagManager.isFeatureEnabled(FeatureFlag.FEATURE_SEE_INSIDE)
        val jellyBooksUrl = book.jellyBooksUrl

        // The entry shows only with a URL and the flag on. A tap first records an analytics event
        // for the book's ISBN, then opens the URL under the see-inside title.
        if (jellyBooksUrl != null && isFlagEnabled) {
            binding.linearSeeInside.visibility = View.VISIBLE
            binding.linearSeeInside.setOnClickListener {
                AnalyticsManager.getInstance(binding.context).trackSeeInsideClick(book.isbn)
                navController.safeNavigate(
                    url = jellyBooksUrl,
                    token = "",
                    destinationTitle = binding.context.getString(R.string.action_see_inside)
                )
            }
        } else {
            binding.linearSeeInside.visibility = View.GONE
        }
    }

    /**
     * Hides the view for null or blank text. Otherwise it shows the text with a see-all action;
     * that handler restores the full text and adds see-less, which calls this method again to
     * return to the shortened state.
     */
    private fun displayTextView(view: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
            view.addTrailingAction(
                3,
                trailSeparator = binding.context.getString(R.string.read_more_separator),
                actionText = binding.context.getString(R.string.action_see_all)
            ) {
                view.text = text
                view.addTrailActionNoLimit(
                    " ",
                    binding.context.getString(R.string.action_see_less)
                ) {
                    this.displayTextView(view, text)
                }
            }
        }
    }

    /**
     * Must run before the display helpers, because it creates the adapter they fill.
     */
    fun bind(book: Book, plusViewModel: MyPlusViewModel) {
        imagesAdapter = ImagePagerAdapter(navController)
        binding.viewPagerImages.adapter = imagesAdapter
        // The old mediator is detached first so the reused ViewPager and TabLayout are not bound
        // to two mediators. Tab labels count from 1, so position 0 reads as image 1.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabImages, binding.viewPagerImages) { tab, position ->
            tab.text = binding.context.getString(R.string.image_position, position + 1)
        }.also { it.attach() }
        // OR-ing in the strike-through flag keeps the existing paint flags, and repeating it on
        // rebind has no further effect.
        binding.textPriceRrpOld.paintFlags = binding.textPriceRrpOld.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)

        this.displayBook(book, plusViewModel)
    }

    /**
     * Clears the flash views added by displayFlashes; without this, the next bind adds its flashes
     * after the old ones.
     */
    fun recycle() {
        binding.linearFlashes.removeAllViews()
    }

    companion object {
        /**
         * Styling for the RRP info balloon: padding, text size and width ratio.
         */
        const val BALLOON_PADDING = 8
        const val BALLOON_TEXT_SIZE = 13f
        const val BALLOON_WIDTH_RATIO = 0.5f

        /**
         * attachToRoot defaults to false because RecyclerView attaches item views itself.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            navController: NavController
        ): HeaderViewHolder {
            return HeaderViewHolder(ItemHeaderBinding.inflate(inflater, root, attachToRoot), navController)
        }
    }
}
