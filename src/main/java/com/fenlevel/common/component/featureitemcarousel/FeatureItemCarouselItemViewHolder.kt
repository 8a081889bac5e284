/*
 * Fills one carousel card from a FeatureItem: image, title, rating, author, prices, a description
 * with a trailing read-more link, a call-to-action button, and a whole-card click that navigates
 * to the item's link. Whether the CTA button shows, and what it does, depends on the item's
 * call-to-action, on whether its key has already succeeded, and on a feature flag. Clicks go to
 * the CallToActionListener together with the ctaSourceKey. Holders are built directly or through
 * inflateAndCreate, and recycle() cancels the image request when a row is reused.
 */
package com.fenlevel.common.component.featureitemcarousel

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.ComponentItemFeatureItemCarouselBinding
import com.fenlevel.common.extension.addTrailingTextLink
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ComponentCallToAction
import com.fenlevel.shared.model.FeatureItem
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

class FeatureItemCarouselItemViewHolder constructor(
    private val binding: ComponentItemFeatureItemCarouselBinding,
    private val callToActionListener: CallToActionListener,
    val featureFlagManager: FeatureFlagProvider
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FeatureItem, ctaSuccess:Boolean, ctaSourceKey: String) {
        // The Glide request is scoped to the root view and shows a loading-colour placeholder
        // until the image arrives.
        Glide.with(binding.root)
            .load(item.image.url)
            .centerCrop()
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)

        binding.textBookTitle.text = item.title
        binding.rating.rating = item.starRating
        binding.textAuthor.text = item.author
        displayPrices(item)
        binding.textDescription.text = item.descriptionText


        // The read-more link reuses the item's appUrl with jumpToSays=true appended. For example,
        // a URL that already has ?a=1 becomes ?a=1&jumpToSays=true, because buildUpon keeps the
        // existing parameters.
        val modifiedUri = Uri.parse(item.link.appUrl)
            .buildUpon()
            .appendQueryParameter("jumpToSays", "true")
            .build()

        // Only the read-more link uses the modified URL. The card click below still uses the
        // unmodified item.link.
        val modifiedLink = Link(
            null,
            modifiedUri.toString(),
            item.link.text,
            item.link.destinationTitle
        )

        // The separator and action text come from string resources, and the appended link carries
        // the jumpToSays URL built above.
        binding.textDescription.addTrailingTextLink(
            4,
            trailSeparator = binding.context.getString(R.string.read_more_separator),
            actionText = binding.context.getString(R.string.read_more),
            link = modifiedLink
        )

        configureCTAButton(item, ctaSuccess, ctaSourceKey)

        // A tap anywhere on the card goes to the original item link, not the jumpToSays one.
        binding.root.setOnClickListener { binding.findNavController().safeNavigate(item.link) }
    }

    fun recycle() {
        Glide.with(binding.root).clear(binding.image)
    }

    /**
     * The checks run in order. With no call-to-action the button is hidden. If it has succeeded
     * and is set to hide on success, it is hidden too. Otherwise its action type decides.
     */
    private fun configureCTAButton(componentFeatureItem: FeatureItem, ctaSuccess:Boolean, ctaSourceKey: String)
    {
        val cta = componentFeatureItem.componentCallToAction

        if (cta == null) {
            hideActionButton()
            return
        }

        // Check success and onSuccessActionHide
        if (ctaSuccess && cta.onActionSuccess == ComponentCallToAction.OnActionSuccess.HIDE_CTA_BUTTON) {
            hideActionButton()
            return
        }

        // The text is set before the action type is checked, so a button hidden below can still
        // carry this text.
        binding.buttonCta.text = cta.text

        when (cta.actionType) {
            ComponentCallToAction.ActionType.ADD_TO_BASKET -> {
                // Add-to-basket is offered only while MULTI_ITEM_PURCHASE_VERTICAL is enabled. The
                // click reports the ISBN, the source key and the carousel as event source.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)) {
                    binding.buttonCta.setOnClickListener {
                        callToActionListener.onAddToBasketAction(cta.isbn, ctaSourceKey, AddToBasketEventSource.COMPONENT_FEATURED_ITEM_CAROUSEL)
                    }
                    binding.buttonCta.visibility = View.VISIBLE
                } else {
                    hideActionButton()
                }
            }
            ComponentCallToAction.ActionType.UNKNOWN -> {
                // Unknown action types fall back. NAVIGATE_TO_PDP shows a button that opens the
                // product by ISBN, and HIDE_ACTION hides it.
                when (cta.fallbackActionType) {
                    ComponentCallToAction.FallbackActionType.NAVIGATE_TO_PDP -> {
                        binding.buttonCta.setOnClickListener {
                            callToActionListener.onNavigateToPdpAction(cta.isbn)
                        }
                        binding.buttonCta.visibility = View.VISIBLE
                    }
                    ComponentCallToAction.FallbackActionType.HIDE_ACTION -> {
                        hideActionButton()
                    }
                }
            }
        }
    }

    /**
     * The listener is cleared as well as hidden, so a reused holder keeps no click action from an
     * earlier item.
     */
    private fun hideActionButton(){
        binding.buttonCta.setOnClickListener(null)
        binding.buttonCta.visibility = View.GONE
    }


    /**
     * Each price shows only when it is non-null and non-blank. Both branches set visibility
     * explicitly because the views are reused across items.
     */
    private fun displayPrices(componentFeatureItem: FeatureItem) {
        if (!componentFeatureItem.sellingPriceFormatted.isNullOrBlank()) {
            binding.textPriceSelling.text = componentFeatureItem.sellingPriceFormatted
            binding.textPriceSelling.contentDescription = binding.context.getString(R.string.content_desc_price, componentFeatureItem.sellingPriceFormatted)
            binding.textPriceSelling.visibility = View.VISIBLE
        } else {
            binding.textPriceSelling.visibility = View.GONE
        }

        if (!componentFeatureItem.rrpFormatted.isNullOrBlank()) {
            // The strike-through flag is OR'd in, so other paint flags are kept and repeated binds
            // leave the result unchanged.
            binding.textPriceRrp.paintFlags = binding.textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textPriceRrp.text = componentFeatureItem.rrpFormatted
            binding.textPriceRrp.contentDescription = binding.context.getString(R.string.content_desc_rrp, componentFeatureItem.rrpFormatted)
            binding.textPriceRrp.visibility = View.VISIBLE
        } else {
            binding.textPriceRrp.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Inflates the row and wraps it. By default it does not attach to root and takes the
         * inflater from root's context.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            callToActionListener: CallToActionListener,
            featureFlagManager: FeatureFlagProvider
        ): FeatureItemCarouselItemViewHolder =
            FeatureItemCarouselItemViewHolder(
                ComponentItemFeatureItemCarouselBinding.inflate(inflater, root, attachToRoot),
                callToActionListener,
                featureFlagManager
            )
    }
}
