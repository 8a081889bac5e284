/*
 * Binds the basket section for one Book inside a RecyclerView item: a primary call-to-action
 * button, collect and save buttons, an international tax notice, and two stock rows, one for
 * online checkout and one for shops. A caller uses one of three entry points per binding:
 * bindLoading shows the loading group and hides the rest, bindError shows retry rows, and bind
 * fills everything from a Book, its Availabilities and the loyalty details held in
 * MyPlusViewModel. bind first restores visibility, enabled state and the buttons' captured
 * colours, then sets the CTA area, the buttons and the stock rows in that order, so later steps
 * can override earlier ones. Flags read from FeatureFlagProvider decide whether the basket button,
 * collect button, save button and shop stock row appear at all.
 */
package com.fenlevel.feature.pdp

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.fenlevel.common.component.calltoaction.PdpCallToActionListener
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.getCtaBorderColor
import com.fenlevel.common.extension.getDefaultBackgroundColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.getShopStockTitle
import com.fenlevel.common.extension.getStockAvailabilityTickColor
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.span.LoyaltySpanHelper
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.feature.pdp.databinding.ItemBasketSectionBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.CheckoutAvailability
import com.fenlevel.shared.availability.model.InternationalShipping
import com.fenlevel.shared.availability.model.ShopAvailability
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.PDPPrimaryCallToAction
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

/**
 * Holds the views of one basket-section item. pdpCallToActionListener may be null; every call to
 * it uses ?., so the account-related CTA clicks then do nothing. spanHelper defaults to a fresh
 * LoyaltySpanHelper.
 */
class BasketSectionViewHolder(
    private val binding: ItemBasketSectionBinding,
    private val featureFlagManager: FeatureFlagProvider,
    private val pdpCallToActionListener: PdpCallToActionListener?,
    private val spanHelper: LoyaltySpanHelper = LoyaltySpanHelper(),
) : RecyclerView.ViewHolder(binding.root) {

    // The main buttons' own colours, which a bind for an item that can't be bought greys.
    private val buttonColors = listOf(binding.buttonAddToBasket, binding.buttonPdpPrimaryAction)
        .associateWith { Triple(it.backgroundTintList, it.strokeColor, it.textColors) }

    /**
     * Fills the section for a loaded book. Nullable click callbacks are invoked with ?., so a null
     * one leaves its button clickable but inert. hideCtaButtons hides the basket and primary
     * buttons whatever the response says. canNotifyWhenOutOfStock lets an unavailable item offer
     * notify-me, but only when its checkout availability has a stock status alert.
     */
    fun bind(
        book: Book,
        localAwareWishlistIds: List<Int>,
        availabilities: Availabilities,
        showShopDetails: Boolean,
        onPurchaseOptionsClick: ((Book) -> Unit)?,
        onNotifyMeClick: ((Book) -> Unit)?,
        onShopStockClick: ((String) -> Unit)?,
        onCollectClick: ((String) -> Unit)?,
        listener: WishlistAnyToggleButtonListener?,
        canNotifyWhenOutOfStock: Boolean,
        plusViewModel: MyPlusViewModel,
        hideCtaButtons: Boolean,
    ) {
        // Holders are reused, so bind first undoes what bindLoading or bindError hid, showed or
        // disabled, and what an earlier bind greyed. Later steps may then change them again.
        binding.groupLoading.isVisible = false
        // Even with true, the basket button stays hidden when the multi-item flag is off.
        setNonPlusViewsVisibility(true)
        // Restores each button from the snapshot taken at construction, because
        // handlePurchaseOptionsAction disables and recolours the button for an item that can't be
        // bought. Without this, a reused holder would show a grey, disabled button for a buyable
        // item.
        buttonColors.forEach { (button, colors) ->
            button.isEnabled = true
            // setBackgroundColor tints the background past the tint list, so the list is set afresh.
            button.backgroundTintList = null
            button.backgroundTintList = colors.first
            button.strokeColor = colors.second
            button.setTextColor(colors.third)
        }
        // handlePurchaseOptionsAction dims this icon to VIEW_DISABLED_STATE_ALPHA (0.2) for an
        // unbuyable item, so full opacity is restored here.
        binding.imageCtaButtonIcon.alpha = 1f
        displayInternationalTaxMessage(availabilities.internationalShipping)

        // The loyalty details may be absent, either because there is no value yet or because it
        // holds no data; the get* helpers below are then passed null.
        val myPlusDetails = plusViewModel.myplusDetails.value?.data()
        // colorStroke is used for the branded primary button's border and, when the CTA style is
        // loyalty-branded, for the shop stock pin tint.
        val colorStroke: Int = getCtaBorderColor(myPlusDetails, binding.context)
        val stockTickColor = getStockAvailabilityTickColor(myPlusDetails, binding.context)

        // Runs before setUpButtons. It tints the background only for LOYALTY_BRANDED books, and it
        // sets and shows the CTA area title only when the book carries title text.
        setUpCtaArea(
            book = book,
            backgroundColor = getDefaultBackgroundColor(myPlusDetails, binding.context),
            plusLogo = getPlusLogo(myPlusDetails),
        )

        // getPlusLogo is called again with the same details; its result is the drawable resource
        // drawn into branded button text.
        setUpButtons(
            book = book,
            availability = availabilities.checkout,
            localAwareWishlistIds = localAwareWishlistIds,
            onPurchaseOptionsClick = onPurchaseOptionsClick,
            onNotifyMeClick = onNotifyMeClick,
            onCollectClick = onCollectClick,
            listener = listener,
            canNotifyWhenOutOfStock = canNotifyWhenOutOfStock,
            primaryCallToAction = availabilities.pdpPrimaryCallToAction,
            cTaButtonBorderColor = colorStroke,
            hideCtaButtons = hideCtaButtons,
            plusLogo = getPlusLogo(myPlusDetails),
        )
        // Online stock is set after the buttons. Its tick colour depends on the CTA style from the
        // same availabilities.
        displayOnlineStock(availabilities, stockTickColor)

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.SHOPS_VERTICAL)) {
            // The reservation passed is the first entry of availabilities.reservation, and only
            // when stockInShops is true and that list is non-empty. For example, stockInShops
            // false gives null, which displayNoStockInShopsUI shows as the generic no-stock title.
            displayShopStock(
                availabilities.stockInShops.takeIf { availabilities.reservation.isNotEmpty() }?.let { availabilities.reservation.first() },
                availabilities.stockInShops,
                showShopDetails,
                colorStroke,
                availabilities.pdpPrimaryCallToAction?.style?.isCtaLoyaltyBrandedStyle() ?: false,
            )

            // The row's click listener is attached only when shops have stock; onShopStockClick
            // receives the book's isbn.
            if (availabilities.stockInShops) {
                binding.itemStockShop.root.setOnClickListener {
                    onShopStockClick?.invoke(book.isbn)
                }
            }
        } else {
            // With the shops flag off, the shop row is hidden and the online row's divider is
            // hidden too.
            binding.itemStockShop.root.isVisible = false
            binding.itemStockOnline.divider.isVisible = false
        }

        // Applies in both flag branches.
        binding.itemStockShop.divider.isVisible = false
    }

    /**
     * Shows only the loading group. It hides the section's normal views, the primary button, its
     * icon and the CTA area title. bind hides the loading group and shows the normal views again;
     * the primary button, icon and title come back only through bind's CTA steps.
     */
    fun bindLoading() {
        binding.groupLoading.isVisible = true
        setNonPlusViewsVisibility(false)
        binding.buttonPdpPrimaryAction.isVisible = false
        binding.imageCtaButtonIcon.isVisible = false
        binding.textTitleCtaArea.isVisible = false
    }

    /**
     * Shows a failed stock check with try-again text. The basket button stays visible if the
     * multi-item flag allows, but it is disabled. Tapping a stock row calls onRetryClick, which
     * may be null.
     */
    fun bindError(onRetryClick: (() -> Unit)?) {
        binding.groupLoading.isVisible = false
        binding.buttonPdpPrimaryAction.isVisible = false
        binding.imageCtaButtonIcon.isVisible = false
        binding.textTitleCtaArea.isVisible = false
        setNonPlusViewsVisibility(true)
        binding.buttonAddToBasket.isEnabled = false
        binding.itemStockShop.imageStockShop.setImageDrawable(
            AppCompatResources.getDrawable(binding.context, R.drawable.ic_location_negative_black_24dp),
        )
        binding.itemStockShop.imageStockShop.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
        binding.itemStockShop.textStockShop.text = binding.context.getString(R.string.error_local_stock_check)

        // The try-again label is coloured over its whole length with colorPrimary; the same
        // SpannableString instance is set on both rows.
        val action = SpannableString(binding.context.getString(R.string.action_try_again))
        action.setSpan(
            ForegroundColorSpan(binding.context.getColor(R.color.colorPrimary)),
            0,
            action.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.itemStockShop.textStockShopDelivery.text = action
        binding.itemStockShop.root.setOnClickListener {
            onRetryClick?.invoke()
        }

        // The online row gets its own error content only with the shops flag on; otherwise the
        // online row is left as it was and only the shop row is hidden.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.SHOPS_VERTICAL)) {
            binding.itemStockOnline.imageStockOnline.setImageDrawable(
                AppCompatResources.getDrawable(binding.context, R.drawable.ic_cross_thick_black_24dp),
            )
            binding.itemStockOnline.imageStockOnline.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
            binding.itemStockOnline.textStockOnline.text = binding.context.getString(R.string.error_stock_check)
            binding.itemStockOnline.textStockDelivery.text = action
            binding.itemStockOnline.root.setOnClickListener { onRetryClick?.invoke() }
        } else {
            binding.itemStockShop.root.isVisible = false
        }
    }

    /**
     * Shows the tax notice only when international shipping data exists and is not available. For
     * example, available true, or null shipping data, hides it. The find-out-more link is shown,
     * and navigates through safeNavigate, only when a link is present.
     */
    private fun displayInternationalTaxMessage(internationalShipping: InternationalShipping?) {
        if (internationalShipping != null && !internationalShipping.available) {
            binding.itemInternationalTaxMessage.root.isVisible = true
            binding.itemInternationalTaxMessage.textInternationTaxInfo.setText(internationalShipping.message)
            val link = internationalShipping.link
            if (link != null) {
                binding.itemInternationalTaxMessage.textFindOutMore.isVisible = true
                binding.itemInternationalTaxMessage.textFindOutMore.text = link.text
                binding.itemInternationalTaxMessage.textFindOutMore.setOnClickListener {
                    // The nav controller is looked up from the binding at click time, not when the
                    // link is bound.
                    binding.findNavController().safeNavigate(link)
                }
            } else {
                binding.itemInternationalTaxMessage.textFindOutMore.isVisible = false
            }
        } else {
            binding.itemInternationalTaxMessage.root.isVisible = false
        }
    }

    /**
     * Fills the shop row for one reservation. Not in stock gives the no-stock UI. In stock, with
     * showAvailability and a reservation, gives that shop's title, its availability text and a
     * positive or negative pin. Any other case gives a prompt to choose a shop. buttonCollect is
     * enabled exactly when inStock is true.
     */
    private fun displayShopStock(
        reservation: ShopAvailability?,
        inStock: Boolean,
        showAvailability: Boolean,
        cTaButtonBorderColor: Int,
        isCtaLoyaltyBranded: Boolean,
    ) {
        binding.buttonCollect.isEnabled = inStock
        // Returns early so the no-stock content is not overwritten by the branches below.
        if (!inStock) {
            displayNoStockInShopsUI(reservation)
            return
        }
        if (showAvailability && reservation != null) {
            binding.itemStockShop.textStockShop.text = reservation.getShopStockTitle(binding.context, true)
            binding.itemStockShop.textStockShopDelivery.text = reservation.availabilityText

            if (reservation.available) {
                binding.itemStockShop.imageStockShop.setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.context,
                        R.drawable.ic_location_positive_black_24dp,
                    ),
                )
                // With loyalty-branded CTA style, the pin takes the CTA border colour; otherwise
                // it uses colorPrimary.
                if (isCtaLoyaltyBranded) {
                    binding.itemStockShop.imageStockShop.setColorFilter(cTaButtonBorderColor)
                } else {
                    binding.itemStockShop.imageStockShop.setColorFilter(binding.context.getColor(R.color.colorPrimary))
                }
            } else {
                binding.itemStockShop.imageStockShop.setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.context,
                        R.drawable.ic_location_negative_black_24dp,
                    ),
                )
                // A shop without the item gets a grey negative pin.
                binding.itemStockShop.imageStockShop.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
            }
        } else {
            displayChooseShopUI()
        }
    }

    /**
     * Sets a grey negative pin. The title names the reserved shop when one is passed, otherwise it
     * shows a generic no-stock string. The second line always shows the no-stock info string.
     */
    private fun displayNoStockInShopsUI(reservation: ShopAvailability?) {
        binding.itemStockShop.imageStockShop.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.context,
                R.drawable.ic_location_negative_black_24dp,
            ),
        )
        binding.itemStockShop.imageStockShop.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
        if (reservation == null) {
            binding.itemStockShop.textStockShop.setText(R.string.error_no_stock_in_shops)
        } else {
            binding.itemStockShop.textStockShop.text = reservation.getShopStockTitle(binding.context, true)
        }
        binding.itemStockShop.textStockShopDelivery.setText(R.string.error_no_stock_in_shops_info)
    }

    /**
     * Used when shops have stock but no shop's details are to be shown: a pin icon with a
     * check-stock-near title and a collect-today line.
     */
    private fun displayChooseShopUI() {
        binding.itemStockShop.imageStockShop.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.context,
                R.drawable.ic_pinshop_black_12dp,
            ),
        )
        binding.itemStockShop.imageStockShop.setColorFilter(binding.context.getColor(R.color.colorPrimary))
        binding.itemStockShop.textStockShop.setText(R.string.check_stock_near)
        binding.itemStockShop.textStockShopDelivery.text = binding.context.getString(R.string.collect_today)
    }

    /**
     * Both texts come straight from the checkout availability. An available item gets a tick,
     * tinted with stockTickColor only for loyalty-branded style. An unavailable one gets a grey
     * cross.
     */
    private fun displayOnlineStock(availabilities: Availabilities, stockTickColor: Int) {
        binding.itemStockOnline.textStockOnline.text = availabilities.checkout.headerText
        binding.itemStockOnline.textStockDelivery.text = availabilities.checkout.availabilityText

        if (availabilities.checkout.available) {
            binding.itemStockOnline.imageStockOnline.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.context,
                    R.drawable.ic_check_thick_black_24dp,
                ),
            )
            // A null CTA or a null style counts as not branded.
            if (availabilities.pdpPrimaryCallToAction?.style?.isCtaLoyaltyBrandedStyle() == true) {
                binding.itemStockOnline.imageStockOnline.setColorFilter(stockTickColor)
            } else {
                binding.itemStockOnline.imageStockOnline.setColorFilter(
                    binding.context.getColor(R.color.colorStockOnlineAvailability),
                )
            }
        } else {
            binding.itemStockOnline.imageStockOnline.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.context,
                    R.drawable.ic_cross_thick_black_20dp,
                ),
            )
            binding.itemStockOnline.imageStockOnline.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
        }
    }

    /**
     * Sets the primary CTA first, then collect, then save. Collect runs before save: with both
     * flags off, collect hides itself and trims the margins of the still-visible save button, and
     * then save hides too.
     */
    private fun setUpButtons(
        book: Book,
        availability: CheckoutAvailability,
        localAwareWishlistIds: List<Int>,
        onPurchaseOptionsClick: ((Book) -> Unit)?,
        onNotifyMeClick: ((Book) -> Unit)?,
        onCollectClick: ((String) -> Unit)?,
        listener: WishlistAnyToggleButtonListener?,
        canNotifyWhenOutOfStock: Boolean,
        primaryCallToAction: PDPPrimaryCallToAction?,
        cTaButtonBorderColor: Int,
        hideCtaButtons: Boolean,
        plusLogo: Int,
    ) {
        setUpCtaButton(
            primaryCallToAction,
            availability,
            book,
            onPurchaseOptionsClick,
            canNotifyWhenOutOfStock,
            onNotifyMeClick,
            cTaButtonBorderColor,
            hideCtaButtons,
            plusLogo,
        )
        setUpCollectButton(onCollectClick, book)
        setUpSaveButton(localAwareWishlistIds, book, listener)

        // Only when the basket, save and collect buttons are all hidden is the online stock row's
        // top margin set to 0; the branded primary button is not checked.
        if (areButtonsHidden()) {
            adjustItemStockOnlineLayout()
        }
    }

    /**
     * Title text is built with the plus logo drawable through getLoyaltyBrandedText, sized to the
     * title's text size. A null title clears the text and hides the view.
     */
    private fun setUpCtaArea(book: Book, backgroundColor: Int, plusLogo: Int) {
        if (book.ctaAreaStyleType == Book.CtaAreaStyleType.LOYALTY_BRANDED) {
            binding.viewBasketSectionBackground.setBackgroundColor(backgroundColor)
        }
        binding.textTitleCtaArea.text = book.ctaAreaTitle?.text?.let {
            getLoyaltyBrandedText(text = it, textView = binding.textTitleCtaArea, drawableRes = plusLogo)
        }

        binding.textTitleCtaArea.isVisible = book.ctaAreaTitle?.text != null
    }

    /**
     * Chooses which primary button shows and what it does. Everything is hidden when the caller
     * asks for it or the multi-item flag is off. With a CTA in the response, setCtaButton picks
     * the branded or the basket button and handleCtaAction wires its click. Without one, the
     * basket button gets purchase-options behaviour and an icon.
     */
    private fun setUpCtaButton(
        primaryCallToAction: PDPPrimaryCallToAction?,
        availability: CheckoutAvailability,
        book: Book,
        onPurchaseOptionsClick: ((Book) -> Unit)?,
        canNotifyWhenOutOfStock: Boolean,
        onNotifyMeClick: ((Book) -> Unit)?,
        colorStroke: Int,
        hideCtaButtons: Boolean,
        plusLogo: Int,
    ) {
        if (hideCtaButtons || !isMultiItemFeatureFlagEnabled()) {
            binding.buttonAddToBasket.isVisible = false
            binding.buttonPdpPrimaryAction.isVisible = false
            binding.imageCtaButtonIcon.isVisible = false
            return
        }
        // setCtaButton returns whichever button it made visible, so handleCtaAction attaches its
        // listener to that button.
        if (primaryCallToAction != null) {
            val text = primaryCallToAction.brandedText.text
            setCtaButton(
                text = getLoyaltyBrandedText(text, binding.buttonPdpPrimaryAction, plusLogo),
                image = primaryCallToAction.icon,
                primaryCallToAction.style,
                strokeColor = colorStroke,
            ).also { button ->
                handleCtaAction(
                    primaryCallToAction.actionType,
                    button,
                    book,
                    primaryCallToAction.fallBackActionType,
                    primaryCallToAction.brandedText.text,
                    plusLogo,
                    availability,
                    onPurchaseOptionsClick,
                    canNotifyWhenOutOfStock,
                    onNotifyMeClick,
                    primaryCallToAction.style,
                )
            }
        } else { // no CTA in the response: show the "Purchase options" CTA
            displayButtonAddToBasket()

            // text and plusLogo are null, so the label falls back to availability.buttonText;
            // showIcon puts the basket or clock icon on the button.
            handlePurchaseOptionsAction(
                availability,
                book,
                onPurchaseOptionsClick,
                canNotifyWhenOutOfStock,
                onNotifyMeClick,
                btnAction = binding.buttonAddToBasket,
                text = null,
                plusLogo = null,
                showIcon = true,
            )
        }
    }

    /**
     * Shows Save or Saved depending on whether the book is in any wishlist, that is, whether the
     * ids are non-empty. A null isWishlistIneligible counts as eligible. An ineligible book gets a
     * disabled button and the disabled icon, which replaces the icon set just before.
     */
    private fun setUpSaveButton(
        localAwareWishlistIds: List<Int>,
        book: Book,
        listener: WishlistAnyToggleButtonListener?,
    ) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.WISH_LISTS_VERTICAL)) {
            if (localAwareWishlistIds.isNotEmpty()) {
                binding.buttonSave.icon = getDrawable(R.drawable.ic_wishlist_present)
                binding.buttonSave.text = binding.context.getString(R.string.action_saved)
            } else {
                binding.buttonSave.icon = getDrawable(R.drawable.ic_wishlist_absent)
                binding.buttonSave.text = binding.context.getString(R.string.action_save)
            }

            val ineligible = book.isWishlistIneligible ?: false
            binding.buttonSave.isEnabled = !ineligible
            if (ineligible) {
                binding.buttonSave.icon = getDrawable(R.drawable.ic_wishlist_disabled)
            }
            binding.buttonSave.setOnClickListener {
                // The listener receives the isbn, the current ids and the book; a null listener
                // makes the click do nothing.
                listener?.onWishlistAnyToggleClick(book.isbn, localAwareWishlistIds, book)
            }
        } else {
            binding.buttonSave.isVisible = false
            // The collect button loses its side margins when it is left alone.
            if (binding.buttonCollect.isVisible) {
                binding.buttonCollect.hideButtonStartEndMargin()
            }
        }
    }

    /**
     * With the single-item flag on, collect stays visible and calls onCollectClick with the isbn.
     * Its enabled state is set later by displayShopStock, and only when the shops flag is on.
     */
    private fun setUpCollectButton(onCollectClick: ((String) -> Unit)?, book: Book) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.SINGLE_ITEM_PURCHASE_VERTICAL)) {
            binding.buttonCollect.setOnClickListener {
                onCollectClick?.invoke(book.isbn)
            }
        } else {
            binding.buttonCollect.isVisible = false
            if (binding.buttonSave.isVisible) {
                binding.buttonSave.hideButtonStartEndMargin()
            }
        }
    }

    /**
     * For LOYALTY_BRANDED style, shows the branded primary button and its icon; for any other
     * style, null included, shows the basket button instead. It sets the text on the button it
     * shows and returns that button.
     */
    private fun setCtaButton(
        text: SpannableString,
        image: Image?,
        style: PDPPrimaryCallToAction.PDPPrimaryCtaStyle?,
        strokeColor: Int,
    ): MaterialButton {
        return if (style == PDPPrimaryCallToAction.PDPPrimaryCtaStyle.LOYALTY_BRANDED) {
            binding.buttonAddToBasket.isVisible = false
            binding.buttonPdpPrimaryAction.isVisible = true
            binding.imageCtaButtonIcon.isVisible = true
            binding.buttonPdpPrimaryAction.text = text
            setCtaButtonAppearance(image, strokeColor)
            binding.buttonPdpPrimaryAction
        } else {
            displayButtonAddToBasket()
            binding.buttonAddToBasket.text = text
            binding.buttonAddToBasket
        }
    }

    /**
     * Loads the CTA icon from its URL with Glide, showing a colorLoading placeholder meanwhile.
     * With no image, the icon view is hidden even though setCtaButton just showed it. The button
     * then gets the loyalty background, the given border colour and a border width of STROKE_WIDTH
     * pixels.
     */
    private fun setCtaButtonAppearance(image: Image?, colorCtaBorder: Int) {
        if (image != null) {
            Glide
                .with(binding.context)
                .load(image.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.imageCtaButtonIcon)
            binding.imageCtaButtonIcon.contentDescription = image.altText
        } else {
            binding.imageCtaButtonIcon.isVisible = false
        }
        binding.buttonPdpPrimaryAction.setBackgroundColor(binding.context.getColor(R.color.colorLoyaltyAction))
        binding.buttonPdpPrimaryAction.setStrokeColor(ColorStateList.valueOf(colorCtaBorder))
        binding.buttonPdpPrimaryAction.strokeWidth = STROKE_WIDTH
    }

    /**
     * True only when the basket, save and collect buttons are all hidden.
     */
    private fun areButtonsHidden(): Boolean {
        return !binding.buttonAddToBasket.isVisible && !binding.buttonSave.isVisible && !binding.buttonCollect.isVisible
    }

    /**
     * dpToPx(0) gives 0. The params are assigned back so the view requests a new layout.
     */
    private fun adjustItemStockOnlineLayout() {
        val layoutParams = binding.itemStockOnline.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = binding.context.dpToPx(NO_MARGIN)
        binding.itemStockOnline.root.layoutParams = layoutParams
    }

    /**
     * Zeroes the receiver button's start and end margins, using the holder's context for the dp
     * conversion.
     */
    private fun MaterialButton.hideButtonStartEndMargin() {
        val buttonRootViewLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        buttonRootViewLayoutParams.marginStart = binding.context.dpToPx(NO_MARGIN)
        buttonRootViewLayoutParams.marginEnd = binding.context.dpToPx(NO_MARGIN)
        this.layoutParams = buttonRootViewLayoutParams
    }

    private fun getDrawable(
        @DrawableRes drawableRes: Int,
    ): Drawable? = AppCompatResources.getDrawable(binding.context, drawableRes)

    /**
     * Wires the primary button for the response's action type. PURCHASE_OPTIONS goes through
     * availability handling and shows an icon only for DEFAULT style. The four account actions
     * forward to pdpCallToActionListener, passing the isbn for upgrade and login. Any other type,
     * or null, goes to the fallback.
     */
    private fun handleCtaAction(
        primaryCtaType: PDPPrimaryCallToAction.PDPPrimaryActionType?,
        buttonType: MaterialButton,
        book: Book,
        fallBackCTA: PDPPrimaryCallToAction.PDPFallbackActionType?,
        ctaText: String?,
        plusLogo: Int,
        availability: CheckoutAvailability,
        onPurchaseOptionsClick: ((Book) -> Unit)?,
        canNotifyWhenOutOfStock: Boolean,
        onNotifyMeClick: ((Book) -> Unit)?,
        style: PDPPrimaryCallToAction.PDPPrimaryCtaStyle?,
    ) {
        when (primaryCtaType) {
            PDPPrimaryCallToAction.PDPPrimaryActionType.PURCHASE_OPTIONS -> {
                handlePurchaseOptionsAction(
                    availability,
                    book,
                    onPurchaseOptionsClick,
                    canNotifyWhenOutOfStock,
                    onNotifyMeClick,
                    btnAction = buttonType,
                    ctaText,
                    plusLogo,
                    style == PDPPrimaryCallToAction.PDPPrimaryCtaStyle.DEFAULT,
                )
            }
            PDPPrimaryCallToAction.PDPPrimaryActionType.UPGRADE_ACCOUNT_TO_LOYALTY -> {
                buttonType.setOnClickListener {
                    pdpCallToActionListener?.onNavigateToPlusUpgrade(book.isbn)
                }
            }
            PDPPrimaryCallToAction.PDPPrimaryActionType.VALIDATE_ACCOUNT_EMAIL -> {
                buttonType.setOnClickListener {
                    pdpCallToActionListener?.onNavigateToValidateEmail()
                }
            }
            PDPPrimaryCallToAction.PDPPrimaryActionType.LOGIN_OR_REGISTER -> {
                buttonType.setOnClickListener {
                    pdpCallToActionListener?.onNavigateLogin(book.isbn)
                }
            }
            PDPPrimaryCallToAction.PDPPrimaryActionType.COMPLETE_REGISTRATION -> {
                buttonType.setOnClickListener {
                    pdpCallToActionListener?.onNavigateToCompleteRegistration()
                }
            }
            else -> {
                // The fallback acts only on HIDE_CTA; any other fallback leaves the button as
                // setCtaButton set it.
                handleFallBackAction(fallBackCTA)
            }
        }
    }

    private fun handleFallBackAction(fallBackCTA: PDPPrimaryCallToAction.PDPFallbackActionType?) {
        if (fallBackCTA == PDPPrimaryCallToAction.PDPFallbackActionType.HIDE_CTA) {
            binding.buttonPdpPrimaryAction.isVisible = false
            binding.buttonAddToBasket.isVisible = false
            binding.imageCtaButtonIcon.isVisible = false
        }
    }

    /**
     * Has three outcomes. Available gives the CTA text and a purchase-options click. Not
     * available, but with a stock status alert and notify-me allowed, gives notify-me text and
     * click. Otherwise the button is disabled and greyed. Branded text with a logo is built only
     * when both text and plusLogo are given; the no-CTA path passes nulls and shows
     * availability.buttonText.
     */
    private fun handlePurchaseOptionsAction(
        availability: CheckoutAvailability,
        book: Book,
        onPurchaseOptionsClick: ((Book) -> Unit)?,
        canNotifyWhenOutOfStock: Boolean,
        onNotifyMeClick: ((Book) -> Unit)?,
        btnAction: MaterialButton,
        text: String?,
        plusLogo: Int?,
        showIcon: Boolean,
    ) {
        if (availability.available) {
            if (plusLogo != null && text != null) {
                // Branded text is sized from buttonPdpPrimaryAction's text size, even when
                // btnAction is the basket button.
                btnAction.setText(getLoyaltyBrandedText(text, binding.buttonPdpPrimaryAction, plusLogo))
            } else {
                btnAction.text = text ?: availability.buttonText
            }
            if (showIcon) {
                // The icon goes on buttonAddToBasket, not btnAction; both callers pass showIcon
                // true only when btnAction is that button, the no-CTA path and DEFAULT style.
                binding.buttonAddToBasket.icon = getDrawable(R.drawable.ic_basket_long_20dp)
            }

            btnAction.setOnClickListener {
                onPurchaseOptionsClick?.invoke(book)
            }
        } else if (availability.stockStatusAlert && canNotifyWhenOutOfStock) {
            btnAction.setText(R.string.action_notify_me)
            if (showIcon) {
                binding.buttonAddToBasket.icon = getDrawable(R.drawable.ic_clock_black_24dp)
            }

            btnAction.setOnClickListener {
                onNotifyMeClick?.invoke(book)
            }
        } else {
            // The disabled look swaps in the disabled logo drawable, clears the icon, and applies
            // disabled background, border and text colours; bind restores the colours from
            // buttonColors on the next use.
            btnAction.isEnabled = false
            if (plusLogo != null && text != null) {
                btnAction.setText(getLoyaltyBrandedText(text, binding.buttonPdpPrimaryAction, R.drawable.img_loyalty_logo_disabled))
            } else {
                btnAction.text = text ?: availability.buttonText
            }

            btnAction.icon = null
            btnAction.setBackgroundColor(
                binding.context.getColor(R.color.colorButtonLoyaltyAllAccountDisabledBackground),
            )

            btnAction.setStrokeColor(
                ColorStateList.valueOf(
                    binding.context.getColor(R.color.colorButtonLoyaltyAllAccountDisabledBorder),
                ),
            )

            btnAction.setTextColor(
                binding.context.getColor(R.color.colorButtonLoyaltyAllAccountsDisabledText),
            )

            // Dims the CTA icon view to 0.2 even when the basket button is the one disabled.
            binding.imageCtaButtonIcon.alpha = VIEW_DISABLED_STATE_ALPHA
        }
    }

    /**
     * Shows the basket button only if the multi-item flag is on, and hides the branded button and
     * its icon, so only one primary button shows at a time.
     */
    private fun displayButtonAddToBasket() {
        binding.buttonAddToBasket.isVisible = isMultiItemFeatureFlagEnabled()
        binding.buttonPdpPrimaryAction.isVisible = false
        binding.imageCtaButtonIcon.isVisible = false
    }

    /**
     * Delegates to LoyaltySpanHelper with both the resource id and the resolved drawable, passing
     * the view's text size in pixels truncated to Int.
     */
    private fun getLoyaltyBrandedText(text: String, textView: TextView, @DrawableRes drawableRes: Int): SpannableString {
        return spanHelper.getSpannableStringWithLogo(
            text,
            drawableRes,
            AppCompatResources.getDrawable(binding.context, drawableRes),
            textView.textSize.toInt(),
        )
    }

    /**
     * Shows or hides the section's normal views together. The basket button is hidden whenever the
     * multi-item flag is off, whatever visible says.
     */
    private fun setNonPlusViewsVisibility(visible: Boolean) = with(binding) {
        buttonAddToBasket.isVisible = if (isMultiItemFeatureFlagEnabled()) visible else false
        viewBasketSectionBackground.isVisible = visible
        buttonSave.isVisible = visible
        buttonCollect.isVisible = visible
        itemStockOnline.root.isVisible = visible
        itemStockShop.root.isVisible = visible
    }

    /**
     * Queried on each call rather than stored in the holder.
     */
    private fun isMultiItemFeatureFlagEnabled() = featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)

    private fun PDPPrimaryCallToAction.PDPPrimaryCtaStyle.isCtaLoyaltyBrandedStyle(): Boolean {
        return this == PDPPrimaryCallToAction.PDPPrimaryCtaStyle.LOYALTY_BRANDED
    }

    companion object {
        /**
         * Alpha for the CTA icon when the button is disabled.
         */
        const val VIEW_DISABLED_STATE_ALPHA = 0.2f

        /**
         * Primary button border width, in pixels, as MaterialButton.strokeWidth expects.
         */
        const val STROKE_WIDTH = 4
        const val NO_MARGIN = 0

        /**
         * Inflates the item layout with root's context and, by default, does not attach it, since
         * RecyclerView attaches item views itself. It builds the holder with the default
         * LoyaltySpanHelper. The listener is non-null here, though the constructor accepts null.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            featureFlagManager: FeatureFlagProvider,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            pdpCallToActionListener: PdpCallToActionListener,
        ): BasketSectionViewHolder {
            return BasketSectionViewHolder(
                ItemBasketSectionBinding.inflate(inflater, root, attachToRoot),
                featureFlagManager,
                pdpCallToActionListener,
            )
        }
    }
}
