/*
 * Binds a FeaturedItemComponent into a card. It loads the image with Glide, picks the title text
 * colour from the background, shows or hides the highlight, subtitle, rating, prices and
 * call-to-action button, and appends a "read more" link to the description. bind runs these steps
 * in a fixed order, and adjustInternalMargins comes last because it reads the visibility that the
 * highlight and CTA steps have just set. Margins captured at construction are written back on
 * every bind, so a reused holder never keeps the previous item's spacing. recycle clears the image
 * load and forces the vertical highlight text to re-measure.
 */
package com.fenlevel.common.component.featureditem

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController

import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.ComponentPersonalisedFeaturedItemBinding
import com.fenlevel.common.extension.addTrailingTextLink
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.getKey
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ComponentCallToAction
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

internal class PersonalisedFeaturedItemViewHolder(
    private val binding: ComponentPersonalisedFeaturedItemBinding,
    private val callToActionListener: CallToActionListener,
    val featureFlagManager: FeatureFlagProvider,
) : ComponentViewHolder<FeaturedItemComponent>(binding.root) {

    /**
     * Read once from the inflated layout params, before any bind changes them.
     * restoreDefaultMargins writes these back so each bind starts from the layout's own values.
     */
    private val defaultTitleTopMargin = (binding.textTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin
    private val defaultCtaBottomMargin = (binding.buttonCta.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    private val defaultDetailsBottomMargin =
        (binding.constraintDetails.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

    override fun recycle() {
        // Clears the Glide request for the image view, so a recycled card does not briefly show
        // the previous item's image.
        Glide.with(binding.root).clear(binding.image)
        // VerticalTextView sizes itself from its text in onMeasure, so the next text needs a fresh
        // layout pass.
        binding.verticalTextHighlight.requestLayoutAndInvalidate()
    }

    override fun bind(component: FeaturedItemComponent, isLastItem: Boolean, navController: NavController) {
        // A solid loading colour fills the image until the request completes.
        Glide.with(binding.root).load(component.image.url).placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading))).into(binding.image)

        // The parsed colour drives both the title text colour and the margin rules in
        // adjustInternalMargins.
        val backgroundColor = ColorUtils.parseColorSafely(binding.root.context, component.backgroundColor, android.R.color.white)
        binding.root.setBackgroundColor(backgroundColor)
        setupTextColorForBackground(backgroundColor)

        // A null or blank highlight hides the whole highlight group. Otherwise the text is shown
        // uppercased.
        if (component.highlightedText?.isNotBlank() == true) {
            binding.verticalTextHighlight.text = component.highlightedText!!.uppercase()
            binding.groupHighlight.visibility = View.VISIBLE
        } else {
            binding.groupHighlight.visibility = View.GONE
        }

        // The category goes in textTitle, while component.title goes in textBookTitle.
        binding.textTitle.text = component.category
        if (component.subTitle.isNullOrBlank()) {
            binding.textSubTitle.visibility = View.GONE
        } else {
            binding.textSubTitle.text = component.subTitle
            binding.textSubTitle.visibility = View.VISIBLE
        }
        binding.textBookTitle.text = component.title
        // A rating of zero or below hides the rating bar instead of showing empty stars.
        if (component.starRating <= 0) {
            binding.rating.visibility = View.GONE
        } else {
            binding.rating.visibility = View.VISIBLE
            binding.rating.rating = component.starRating
        }
        binding.textAuthor.text = component.author
        displayPrices(component)

        binding.textDescription.text = component.descriptionText
        val link = component.link.let {
            Link(
                null,
                appUrl = Uri.parse(it.appUrl).buildUpon()
                    .appendQueryParameter("jumpToSays", "true").build().toString(),
                text = it.text,
                destinationTitle = it.destinationTitle,
            )
        }

        // Appends the separator and the "read more" action text to the description, carrying the
        // modified link.
        binding.textDescription.addTrailingTextLink(
            8,
            trailSeparator = binding.context.getString(R.string.read_more_separator),
            actionText = binding.context.getString(R.string.read_more),
            link = link,
        )

        // isLastItem is passed as configureCTAButton's showCta argument.
        configureCTAButton(component, isLastItem)
        // Must run after the highlight and CTA steps, because the margin choice depends on their
        // visibility.
        adjustInternalMargins(backgroundColor)

        // Tapping the card navigates with the unmodified component.link, without jumpToSays.
        binding.root.setOnClickListener {
            navController.safeNavigate(component.link)
        }
    }

    /**
     * Resets all three margins first, then applies one of two rule sets. On an exact match with
     * R.color.white, the title top margin drops to 4dp when there is no highlight, and the CTA
     * bottom margin drops to 0 when the button shows. On any other colour, the details block gets
     * a 32dp bottom margin when the button is gone. A near-white colour does not match the white
     * rule set.
     */
    private fun adjustInternalMargins(backgroundColor: Int) {
        restoreDefaultMargins()
        if (backgroundColor == binding.context.getColor(R.color.white)) {
            // Very compact layout
            if (binding.groupHighlight.visibility != View.VISIBLE) {
                val layoutParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams

                layoutParams.topMargin = binding.context.dpToPx(VIEW_COMPACT_MARGIN)
                binding.textTitle.layoutParams = layoutParams
            }

            // Compact layout
            if (binding.buttonCta.visibility == View.VISIBLE) {
                val layoutParams = binding.buttonCta.layoutParams as ConstraintLayout.LayoutParams

                layoutParams.bottomMargin = binding.context.dpToPx(0)
                binding.buttonCta.layoutParams = layoutParams
            }
        } else {
            if (binding.buttonCta.visibility == View.GONE) {
                val layoutParams = binding.constraintDetails.layoutParams as ConstraintLayout.LayoutParams

                layoutParams.bottomMargin = binding.context.dpToPx(VIEW_BOTTOM_MARGIN)
                binding.constraintDetails.layoutParams = layoutParams
            }
        }
    }

    private fun setupTextColorForBackground(backgroundColor: Int) {
        // calculateLuminance returns 0 to 1. For example, white gives 1.0, which is above 0.5, so
        // dark text is used; black gives 0.0, so light text is used. Only the title and subtitle
        // are recoloured.
        val luminance = androidx.core.graphics.ColorUtils.calculateLuminance(backgroundColor)

        if (luminance > LUMINANCE_THRESHOLD) {
            val darkTextColor = ContextCompat.getColor(binding.context, R.color.colorTextDark)

            binding.textTitle.setTextColor(darkTextColor)
            binding.textSubTitle.setTextColor(darkTextColor)
        } else {
            val lightTextColor = ContextCompat.getColor(binding.context, R.color.colorTextLightest)

            binding.textTitle.setTextColor(lightTextColor)
            binding.textSubTitle.setTextColor(lightTextColor)
        }
    }

    private fun configureCTAButton(component: FeaturedItemComponent, showCta: Boolean) {
        val callToAction = component.componentCallToAction

        // With no call-to-action, the button is hidden and its listener is cleared.
        if (callToAction == null) {
            hideActionButton()

            return
        }

        // When showCta is true and the action is set to hide the button on success, the button is
        // hidden before any text is set.
        if (showCta && callToAction.onActionSuccess == ComponentCallToAction.OnActionSuccess.HIDE_CTA_BUTTON) {
            hideActionButton()

            return
        }

        binding.buttonCta.text = callToAction.text

        when (callToAction.actionType) {
            ComponentCallToAction.ActionType.ADD_TO_BASKET -> {
                // Add-to-basket only appears when the MULTI_ITEM_PURCHASE_VERTICAL flag is on;
                // otherwise the button is hidden.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)) {
                    binding.buttonCta.setOnClickListener {
                        // The listener captures this component's isbn, key and segmentId at bind
                        // time.
                        callToActionListener.onAddToBasketAction(
                            callToAction.isbn,
                            component.getKey(),
                            AddToBasketEventSource.COMPONENT_FEATURED_ITEM,
                            component.segmentId,
                        )
                    }
                    binding.buttonCta.visibility = View.VISIBLE
                } else {
                    hideActionButton()
                }
            }
            ComponentCallToAction.ActionType.UNKNOWN -> {
                // For an unknown action type, the fallback type decides between opening the
                // product page and hiding the button.
                when (callToAction.fallbackActionType) {
                    ComponentCallToAction.FallbackActionType.NAVIGATE_TO_PDP -> {
                        binding.buttonCta.setOnClickListener {
                            callToActionListener.onNavigateToPdpAction(callToAction.isbn)
                        }
                        binding.buttonCta.visibility = View.VISIBLE
                    }

                    ComponentCallToAction.FallbackActionType.HIDE_ACTION -> {
                        binding.buttonCta.setOnClickListener(null)
                        binding.buttonCta.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun displayPrices(component: FeaturedItemComponent) {
        // Each price shows only when it is non-null and non-blank. Its spoken description comes
        // from a string resource wrapping the formatted value.
        if (component.sellingPriceFormatted?.isNotBlank() == true) {
            binding.textPriceSelling.text = component.sellingPriceFormatted
            binding.textPriceSelling.contentDescription =
                binding.context.getString(R.string.content_desc_price, component.sellingPriceFormatted)
            binding.textPriceSelling.visibility = View.VISIBLE
        } else {
            binding.textPriceSelling.visibility = View.GONE
        }

        if (component.rrpFormatted?.isNotBlank() == true) {
            // OR sets strike-through while keeping the view's other paint flags.
            binding.textPriceRrp.paintFlags = binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textPriceRrp.text = component.rrpFormatted
            binding.textPriceRrp.contentDescription =
                binding.context.getString(R.string.content_desc_rrp, component.rrpFormatted)
            binding.textPriceRrp.visibility = View.VISIBLE
        } else {
            binding.textPriceRrp.visibility = View.GONE
        }
    }

    private fun hideActionButton() {
        // Clearing the listener stops a hidden, reused button from keeping the previous item's
        // click action.
        binding.buttonCta.setOnClickListener(null)
        binding.buttonCta.visibility = View.GONE
    }

    private fun restoreDefaultMargins() {
        // Each layoutParams is reassigned after it is edited, so the view requests a new layout
        // with the restored margin.
        val titleParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams
        titleParams.topMargin = defaultTitleTopMargin
        binding.textTitle.layoutParams = titleParams

        val ctaParams = binding.buttonCta.layoutParams as ConstraintLayout.LayoutParams
        ctaParams.bottomMargin = defaultCtaBottomMargin
        binding.buttonCta.layoutParams = ctaParams

        val detailsParams = binding.constraintDetails.layoutParams as ConstraintLayout.LayoutParams
        detailsParams.bottomMargin = defaultDetailsBottomMargin
        binding.constraintDetails.layoutParams = detailsParams
    }

    companion object {
        /**
         * The threshold is on the 0 to 1 luminance scale. The two margins are in dp and are
         * converted with dpToPx.
         */
        private const val LUMINANCE_THRESHOLD = 0.5
        private const val VIEW_BOTTOM_MARGIN = 32
        private const val VIEW_COMPACT_MARGIN = 4

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            callToActionListener: CallToActionListener,
            featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance(),
        ): PersonalisedFeaturedItemViewHolder {
            // By default the view is not attached to root, and the feature-flag provider defaults
            // to FeatureFlagManager.getInstance().
            val binding = ComponentPersonalisedFeaturedItemBinding.inflate(inflater, root, attachToRoot)

            return PersonalisedFeaturedItemViewHolder(binding, callToActionListener, featureFlagManager)
        }
    }
}
