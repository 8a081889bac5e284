/*
 * Binds a featured product card: image, background colour, category, optional subtitle, star
 * rating, author, prices, a description with a read-more link, and an optional call-to-action
 * button. The button's action comes from the component and a feature flag. configureCTAButton must
 * run before adjustInternalMargins, because the margins depend on whether the button ended up
 * visible. Margins read at construction serve as defaults that each bind restores before applying
 * changes that depend on the background. Button taps go to the supplied CallToActionListener, and
 * tapping elsewhere on the card navigates to the component's link.
 */
package com.fenlevel.common.component.featureditem

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.ComponentFeaturedItemBinding
import com.fenlevel.common.extension.addTrailingTextLink
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getKey
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ComponentCallToAction
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

class FeaturedItemViewHolder(
  private val binding: ComponentFeaturedItemBinding,
  private val callToActionListener: CallToActionListener,
  val featureFlagManager: FeatureFlagProvider
) : ComponentViewHolder<FeaturedItemComponent>(binding.root) {

  /**
   * These values are read once from the freshly inflated layout, before any bind changes them, and
   * adjustInternalMargins resets the views to them on every bind.
   */
  private val defaultTitleTopMargin = (binding.textTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin
  private val defaultButtonBottomMargin = (binding.buttonCta.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
  private val defaultDescriptionBottomMargin = (binding.textDescription.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

  override fun recycle() {
    Glide.with(binding.root).clear(binding.image)
  }

  override fun bind(
    component: FeaturedItemComponent,
    bindingNeedsUpdate: Boolean,
    navController: NavController
  ) {
    Glide.with(binding.root)
      .load(component.image.url)
      .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
      .into(binding.image)

    // Parse the background colour; it also decides the internal margins, adjusted once the CTA button is configured.
    val backgroundColorInt = ColorUtils.parseColorSafely(binding.root.context, component.backgroundColor, android.R.color.white)
    binding.root.setBackgroundColor(backgroundColorInt)

    binding.textTitle.text = component.category

    if (!component.subTitle.isNullOrBlank()) {
      binding.textSubTitle.text = component.subTitle
      binding.textSubTitle.visibility = View.VISIBLE
    } else {
      binding.textSubTitle.visibility = View.GONE
    }

    binding.textBookTitle.text = component.title

    // A rating of zero or below hides the bar: 0F is hidden, while 3.5F is shown and set on the
    // bar.
    if (component.starRating <= 0F) {
      binding.rating.visibility = View.GONE
    } else {
      binding.rating.visibility = View.VISIBLE
      binding.rating.rating = component.starRating
    }
    binding.textAuthor.text = component.author

    displayPrices(component)

    binding.textDescription.text = component.descriptionText
    // Builds a copy of the card's link whose app URL gains jumpToSays=true. Uri.Builder adds it
    // with & if the URL already has a query and with ? otherwise. The link text and destination
    // title are kept.
    val readMoreLink = Link(
      null,
      appUrl = Uri.parse(component.link.appUrl)
        .buildUpon()
        .appendQueryParameter("jumpToSays", "true")
        .build()
        .toString(),
      text = component.link.text,
      destinationTitle = component.link.destinationTitle
    )
    // Receives a six-line limit, the localized separator, the read-more text and the modified
    // link.
    binding.textDescription.addTrailingTextLink(
      maxLines = 6,
      trailSeparator = binding.context.getString(R.string.read_more_separator),
      actionText = binding.context.getString(R.string.read_more),
      link = readMoreLink
    )

    configureCTAButton(component, bindingNeedsUpdate)
    adjustInternalMargins(backgroundColorInt)

    binding.root.setOnClickListener {
      navController.safeNavigate(component.link)
    }
  }

  /**
   * Sets the button's visibility and click action. The button is hidden when the component has no
   * call to action, when bindingNeedsUpdate is true and the action asks to hide on success, when
   * the add-to-basket flag is off, or when the fallback says to hide. Otherwise it gets a listener
   * and is shown.
   */
  private fun configureCTAButton(
    component: FeaturedItemComponent,
    bindingNeedsUpdate: Boolean
  ) {
    val callToAction = component.componentCallToAction ?: run {
      hideActionButton()
      return
    }

    if (bindingNeedsUpdate && callToAction.onActionSuccess == ComponentCallToAction.OnActionSuccess.HIDE_CTA_BUTTON) {
      hideActionButton()
      return
    }

    // The text is set before the action type is checked, so a button that a branch below hides
    // still gets its text.
    binding.buttonCta.text = callToAction.text

    when (callToAction.actionType) {
      ComponentCallToAction.ActionType.ADD_TO_BASKET -> {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)) {
          binding.buttonCta.setOnClickListener {
            // Along with the ISBN, passes the component's key and segment ID and tags the event
            // source as the featured-item component.
            callToActionListener.onAddToBasketAction(
              isbn = callToAction.isbn,
              ctaSourceKey = component.getKey(),
              addToBasketEventSource = AddToBasketEventSource.COMPONENT_FEATURED_ITEM,
              segmentId = component.segmentId
            )
          }
          binding.buttonCta.visibility = View.VISIBLE
        } else {
          hideActionButton()
        }
      }
      // An unknown action type defers to fallbackActionType: either open the product page for the
      // ISBN or hide the button.
      ComponentCallToAction.ActionType.UNKNOWN -> {
        when (callToAction.fallbackActionType) {
          ComponentCallToAction.FallbackActionType.NAVIGATE_TO_PDP -> {
            binding.buttonCta.setOnClickListener {
              callToActionListener.onNavigateToPdpAction(
                isbn = callToAction.isbn
              )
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
   * Clearing the listener as well as hiding the button stops a reused holder from running the
   * previous item's action.
   */
  private fun hideActionButton() {
    binding.buttonCta.setOnClickListener(null)
    binding.buttonCta.visibility = View.GONE
  }

  /**
   * Each price is shown only when it is non-blank, and each visible price gets a content
   * description built from its formatted string.
   */
  private fun displayPrices(component: FeaturedItemComponent) {
    if (component.sellingPriceFormatted.isNullOrBlank()) {
      binding.textPriceSelling.visibility = View.GONE
    } else {
      binding.textPriceSelling.text = component.sellingPriceFormatted
      binding.textPriceSelling.contentDescription = binding.context.getString(
        R.string.content_desc_price, component.sellingPriceFormatted
      )
      binding.textPriceSelling.visibility = View.VISIBLE
    }

    if (component.rrpFormatted.isNullOrBlank()) {
      binding.textPriceRrp.visibility = View.GONE
    } else {
      binding.textPriceRrp.apply {
        // The strike-through flag is OR-ed in so the other paint flags stay set. The shown code
        // never removes it.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = component.rrpFormatted
        contentDescription = binding.context.getString(
          R.string.content_desc_rrp, component.rrpFormatted
        )
        visibility = View.VISIBLE
      }
    }
  }

  private fun adjustInternalMargins(backgroundColorInt: Int) {
    // On a white background the title gets a compact top margin and a visible CTA button loses
    // its bottom margin; on any other background the description gets a bottom margin when
    // there is no CTA button.
    val whiteColorInt = binding.context.getColor(R.color.white)
    // All three margins go back to their captured defaults first, so changes from a previous bind
    // with a different colour do not carry over.
    binding.textTitle.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = defaultTitleTopMargin }
    binding.buttonCta.updateLayoutParams<ConstraintLayout.LayoutParams> { updateMargins(bottom = defaultButtonBottomMargin) }
    binding.textDescription.updateLayoutParams<ConstraintLayout.LayoutParams> { updateMargins(bottom = defaultDescriptionBottomMargin) }
    // This is an exact integer comparison with the resource white, so any other parsed colour,
    // even one close to white, takes the else branch. A white card whose button is hidden changes
    // only the title margin.
    if (backgroundColorInt == whiteColorInt) {
      binding.textTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin = binding.context.dpToPx(VIEW_COMPACT_MARGIN)
      }

      if (binding.buttonCta.visibility == View.VISIBLE) {
        binding.buttonCta.updateLayoutParams<ConstraintLayout.LayoutParams> {
          updateMargins(bottom = binding.context.dpToPx(0))
        }
      }
    } else if (binding.buttonCta.visibility == View.GONE) {
      binding.textDescription.updateLayoutParams<ConstraintLayout.LayoutParams> {
        updateMargins(bottom = binding.context.dpToPx(VIEW_BOTTOM_MARGIN))
      }
    }
  }

  companion object {
    private const val VIEW_COMPACT_MARGIN = 4
    private const val VIEW_BOTTOM_MARGIN = 32

    /**
     * featureFlagManager defaults to the FeatureFlagManager singleton but can be passed in.
     * attachToRoot defaults to false for use inside a RecyclerView.
     */
    fun inflateAndCreate(
      root: ViewGroup,
      attachToRoot: Boolean = false,
      inflater: LayoutInflater = LayoutInflater.from(root.context),
      callToActionListener: CallToActionListener,
      featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance()
    ): FeaturedItemViewHolder {
      val binding = ComponentFeaturedItemBinding.inflate(inflater, root, attachToRoot)
      return FeaturedItemViewHolder(binding, callToActionListener, featureFlagManager)
    }
  }
}
