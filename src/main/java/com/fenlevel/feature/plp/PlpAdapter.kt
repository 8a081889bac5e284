/*
 * Renders a paged product list whose rows are books, reusable page components or a single "no
 * results" row, with one view type for each kind. Paging data arrives as
 * PlpViewModel.BookOrComponentOrEmpty; getItemViewType maps each item to a view type,
 * onCreateViewHolder builds the holder for it, and onBindViewHolder routes the item to
 * BookViewHolder, ComponentViewHelper or EmptyItemViewHolder. Adapter-level state is read fresh on
 * every bind: the shop flag, the wishlist in context, the four action callbacks, and the locally
 * cached wishlist ids. Changing the shop flag or a wishlist state therefore calls
 * notifyDataSetChanged so that every visible row is rebound. BookViewHolder works out from feature
 * flags, loyalty membership and stock which call-to-action layout to show, and it resets its views
 * when recycled.
 */
package com.fenlevel.feature.plp

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.fenlevel.common.component.ComponentViewHelper
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.extension.asSpannableString
import com.fenlevel.common.extension.bindRatingDataToViews
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getContributorsForDisplay
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.getCtaBorderColor
import com.fenlevel.common.extension.getDefaultBackgroundColor
import com.fenlevel.common.extension.getDefaultHighlightColor
import com.fenlevel.common.extension.getLoyaltyStampIcon
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.getShopStockTitle
import com.fenlevel.common.extension.hasCompletedRegistration
import com.fenlevel.common.extension.publishedDateForDisplay
import com.fenlevel.common.extension.resources
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.widget.FlashViewHolder
import com.fenlevel.common.wishlists.PlpWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.feature.plp.databinding.PlpItemBookBinding
import com.fenlevel.feature.plp.databinding.PlpItemEmptyBinding
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.availability.model.CheckoutAvailability
import com.fenlevel.shared.availability.model.ShopAvailability
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.SearchAvailability
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import com.fenlevel.shared.util.SelectItemSource

/**
 * Takes the fixed page context (which kind of list this is, the analytics list name, the notify-me
 * switch) and the collaborators each book row needs. It also acts as a
 * WishlistStateChangeListener, so outside code can ask it to redraw wishlist icons.
 */
class PlpAdapter(
    shopSelected: Boolean,
    currentContextWishlistId: Int?,
    private val isWishlistPlp: Boolean,
    private val isSavedForLaterPlp: Boolean,
    private val enableNotifyMeFeature: Boolean?,
    private val analyticsItemListName: String,
    private val wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener,
    private val navController: NavController,
    private val plusViewModel: MyPlusViewModel,
    private val callToActionListener: CallToActionListener,
) : PagingDataAdapter<PlpViewModel.BookOrComponentOrEmpty, RecyclerView.ViewHolder>(DIFF_CALLBACK),
    WishlistStateChangeListener {
    /**
     * View type constants for the two row kinds the adapter builds itself. Component rows get
     * their view types from ComponentViewHelper, and those types must differ from 0 and 1, or
     * onCreateViewHolder would create a book or empty holder for them.
     */
    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_EMPTY_RESULTS = 1

        const val STROKE_WIDTH = 4

        /**
         * Decides row identity for DiffUtil. Books are matched by isbn, so a price or stock change
         * on the same isbn becomes an in-place change rather than a remove and insert. Components
         * count as the same row only when they are fully equal. Every other pair, including two
         * empty rows or a book and a component, is treated as different.
         */
        private val DIFF_CALLBACK =
            object :
                DiffUtil.ItemCallback<PlpViewModel.BookOrComponentOrEmpty>() {
                override fun areItemsTheSame(
                    oldItem: PlpViewModel.BookOrComponentOrEmpty,
                    newItem: PlpViewModel.BookOrComponentOrEmpty
                ): Boolean {
                    // Two books with the same isbn are the same row even if other fields differ.
                    // areContentsTheSame then decides whether that row needs rebinding.
                    if (oldItem is PlpViewModel.BookOrComponentOrEmpty.PlpBook &&
                        newItem is PlpViewModel.BookOrComponentOrEmpty.PlpBook
                    ) {
                        return oldItem.book.isbn == newItem.book.isbn
                    }

                    // Any pair that is not two books and not two components ends here, so a book
                    // is never diffed against a component or an empty row.
                    if (oldItem !is PlpViewModel.BookOrComponentOrEmpty.PlpComponent ||
                        newItem !is PlpViewModel.BookOrComponentOrEmpty.PlpComponent
                    ) return false

                    // Components have no separate key, so identity falls back to full equality. A
                    // component whose content changes is therefore removed and inserted rather
                    // than updated in place.
                    return areContentsTheSame(oldItem, newItem)
                }

                // Uses equals(), so how precise this check is depends on how the item classes
                // define equality.
                override fun areContentsTheSame(
                    oldItem: PlpViewModel.BookOrComponentOrEmpty,
                    newItem: PlpViewModel.BookOrComponentOrEmpty
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Owns the view-type mapping, holder creation and binding for page components. The same
     * instance is used by getItemViewType, onCreateViewHolder and onBindViewHolder, so the three
     * agree on the types.
     */
    private val componentViewHelper = ComponentViewHelper()

    /**
     * Used by the wishlist icon to judge membership against one list. Setting it does not rebind
     * rows; new values show on the next bind or after notifyWishlistStateChange.
     */
    var currentContextWishlistId: Int? = currentContextWishlistId
    /**
     * Shop availability rows depend on this value, so changing it rebinds every visible item
     * through notifyDataSetChanged.
     */
    var shopSelected: Boolean = shopSelected
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each bind copies these callbacks into the row's click lambdas. A listener assigned after a
     * row is bound only reaches rows bound afterwards. A null listener makes the matching button
     * do nothing when tapped.
     */
    var addToBasketListener: ((Book) -> Unit)? = null
    var notifyMeListener: ((Book) -> Unit)? = null
    var clickCollectListener: ((Book, String) -> Unit)? = null
    var removeFromSavedForLaterListener: ((Book) -> Unit)? = null

    /**
     * A null item, which is what PagingDataAdapter returns for a placeholder, matches no branch
     * and reaches the else, so this adapter throws instead of drawing placeholders.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is PlpViewModel.BookOrComponentOrEmpty.PlpBook -> TYPE_ITEM
            is PlpViewModel.BookOrComponentOrEmpty.PlpEmpty -> TYPE_EMPTY_RESULTS
            is PlpViewModel.BookOrComponentOrEmpty.PlpComponent -> componentViewHelper.getComponentItemViewType(
                item.component,
            )
            else -> throw IllegalStateException("Invalid item type at position $position")
        }
    }

    /**
     * Binds by the item's own kind, not by the holder's view type, so the cast in each branch
     * relies on getItemViewType having mapped that same item to the matching holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is PlpViewModel.BookOrComponentOrEmpty.PlpBook -> {
                val book = item.book

                // Prefers the locally cached wishlist ids for this isbn (the second value of the
                // cached pair) over the ids that came with the paged book. This way a toggle made
                // on this screen shows before the paging data is refreshed. With no cache entry,
                // book.wishListIds is used.
                val cachedWishlistIds = PlpWishlistLocalCache.cachedWishlistIds(book.isbn)
                    ?.second
                    ?: book.wishListIds

                (holder as BookViewHolder).bindTo(
                    book = book,
                    shopSelected = shopSelected,
                    localAwareWishlistIds = cachedWishlistIds,
                    currentContextWishlistId = currentContextWishlistId,
                    addToBasketListener = addToBasketListener,
                    notifyMeListener = notifyMeListener,
                    clickCollectListener = clickCollectListener,
                    removeFromSavedForLaterListener = removeFromSavedForLaterListener,
                    isWishlistPlp = isWishlistPlp,
                    isSavedForLaterPlp = isSavedForLaterPlp,
                    enableNotifyMeFeature = enableNotifyMeFeature ?: false,
                    navController = navController,
                    plusViewModel = plusViewModel,
                )
            }

            is PlpViewModel.BookOrComponentOrEmpty.PlpComponent -> {
                // Returns silently when a component item ends up with a holder of another kind,
                // for example an UnknownViewHolder, instead of failing on the cast.
                if (holder !is ComponentViewHolder<*>) return
                // Components here get an empty set as the third argument and the adapter's
                // NavController. No per-row state from this adapter is passed to them.
                componentViewHelper.bindComponentViewHolder(
                    holder as ComponentViewHolder<*>,
                    item.component,
                    emptySet(),
                    navController
                )
            }

            is PlpViewModel.BookOrComponentOrEmpty.PlpEmpty -> {
                (holder as EmptyItemViewHolder).bind()
            }

            else -> throw IllegalStateException("Invalid item type at position $position")
        }
    }

    /**
     * A fresh inflater is created from the parent's context on each call, and it is shared by both
     * holder kinds that this adapter builds itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // The analytics name and the wishlist toggle listener are fixed for the holder's
            // lifetime. Everything that changes per book is supplied later through bindTo.
            TYPE_ITEM -> {
                BookViewHolder.inflateAndCreate(
                    root = parent,
                    inflater = inflater,
                    analyticsItemListName = analyticsItemListName,
                    wishlistAnyToggleButtonListener = wishlistAnyToggleButtonListener
                )
            }

            // The empty-results row is inflated with the same default attach-to-root of false as
            // the book row.
            TYPE_EMPTY_RESULTS -> {
                EmptyItemViewHolder.inflateAndCreate(
                    root = parent,
                    inflater = inflater
                )
            }

            else -> {
                // Any view type other than 0 or 1 is treated as a component type. Header
                // components and types the helper cannot build both get a blank UnknownViewHolder,
                // which onBindViewHolder then skips.
                componentViewHelper.createViewHolder(
                    parent = parent,
                    viewType = viewType,
                    createHeaderViewHolder = ::onCreateUnknownViewHolder,
                    createUnknownViewHolder = ::onCreateUnknownViewHolder,
                    onSaveState = null,
                    callToActionListener = callToActionListener,
                )
            }
        }
    }

    /**
     * Book and component holders release their own resources, such as the cover image request and
     * listeners. Only other holder kinds reach the default behaviour.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is BookViewHolder -> holder.recycle()
            is ComponentViewHolder<*> -> holder.recycle()
            else -> super.onViewRecycled(holder)
        }
    }

    /**
     * Returns a bare View with no layout params or content, so the row takes up no visible
     * content.
     */
    private fun onCreateUnknownViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UnknownViewHolder(View(parent.context))

    /**
     * Shows the fixed "no products" message. The texts are set on every bind from string resources
     * rather than being left to the layout.
     */
    class EmptyItemViewHolder(private val binding: PlpItemEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Inflates without attaching to the parent by default, because RecyclerView attaches
             * item views itself.
             */
            fun inflateAndCreate(
                root: ViewGroup,
                attachToRoot: Boolean = false,
                inflater: LayoutInflater = LayoutInflater.from(root.context)
            ): EmptyItemViewHolder {
                return EmptyItemViewHolder(
                    PlpItemEmptyBinding.inflate(
                        inflater,
                        root,
                        attachToRoot
                    )
                )
            }
        }

        // Both texts come from resources each time, so a recycled holder always shows the current
        // locale's strings.
        fun bind() {
            binding.textNoProducts.text = binding.context.getText(R.string.search_no_products)
            binding.textTryDifferentSearch.text = binding.context.getText(R.string.search_try_different_term)
        }
    }

    /**
     * Binds one book row: cover, flashes, title, metadata, rating, wishlist or remove icon,
     * prices, stock and one of four call-to-action layouts. Feature flags come from
     * featureFlagManager, which defaults to the shared FeatureFlagManager instance and can be
     * replaced through the constructor.
     */
    class BookViewHolder(
        private val binding: PlpItemBookBinding,
        private val analyticsItemListName: String,
        private val wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener,
        private val featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance()
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * attachToRoot defaults to false, since RecyclerView attaches the view itself. The
             * inflater defaults to one made from the parent's context.
             */
            fun inflateAndCreate(
                root: ViewGroup,
                attachToRoot: Boolean = false,
                inflater: LayoutInflater = LayoutInflater.from(root.context),
                analyticsItemListName: String,
                wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener,
            ): BookViewHolder {
                return BookViewHolder(
                    binding = PlpItemBookBinding.inflate(
                        inflater,
                        root,
                        attachToRoot
                    ),
                    analyticsItemListName = analyticsItemListName,
                    wishlistAnyToggleButtonListener = wishlistAnyToggleButtonListener,
                )
            }
        }

        /**
         * The four layouts the call-to-action area can take. ShowButtons leads to
         * displayActionButtons, ShowTapForMore to showTapForMore, ShowCanonicalLink to
         * showCanonicalLink and Hide to hideActionButtons.
         */
        enum class ActionState {
            ShowButtons,
            ShowTapForMore,
            Hide,
            ShowCanonicalLink
        }

        /**
         * Entry point called by the adapter for each bind. All per-book and per-page state is
         * passed in, and the holder keeps none of it after the call except what its click lambdas
         * capture.
         */
        fun bindTo(
            book: Book,
            shopSelected: Boolean,
            localAwareWishlistIds: List<Int>,
            currentContextWishlistId: Int?,
            addToBasketListener: ((Book) -> Unit)?,
            notifyMeListener: ((Book) -> Unit)?,
            clickCollectListener: ((Book, String) -> Unit)?,
            removeFromSavedForLaterListener: ((Book) -> Unit)?,
            isWishlistPlp: Boolean,
            isSavedForLaterPlp: Boolean,
            enableNotifyMeFeature: Boolean,
            navController: NavController,
            plusViewModel: MyPlusViewModel,
        ) {
            with(binding) {
                // ORs the strike-through flag into the existing paint flags, so the recommended
                // retail price always shows struck through and repeated binds leave the other
                // flags unchanged.
                textPriceRrp.paintFlags =
                    textPriceRrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                displayBook(
                    book = book,
                    shopSelected = shopSelected,
                    localAwareWishlistIds = localAwareWishlistIds,
                    currentContextWishlistId = currentContextWishlistId,
                    addToBasketListener = addToBasketListener,
                    notifyMeListener = notifyMeListener,
                    clickCollectListener = clickCollectListener,
                    removeFromSavedForLaterListener = removeFromSavedForLaterListener,
                    isWishlistPlp = isWishlistPlp,
                    isSavedForLaterPlp = isSavedForLaterPlp,
                    enableNotifyMeFeature = enableNotifyMeFeature,
                    navController = navController,
                    plusViewModel = plusViewModel
                )
            }
        }

        // Determine what state of actions with the book to show
        private fun determineActionState(
            book: Book,
            isWishlistPlp: Boolean,
            isSavedForLaterPlp: Boolean,
            plusViewModel: MyPlusViewModel,
            enableNotifyMeFeature: Boolean
        ): ActionState {
            // Both flags are read on every bind, so flipping a flag takes effect on the next
            // rebind. Example: on a normal list with the CTA flag on and a book whose
            // isLoyaltyExclusive is null, neither branch below matches and the result is Hide.
            val isFeatureCtaOnPlpEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_CTA_ON_PLP)
            val isViewOtherEditionsEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_VIEW_OTHER_EDITIONS_ON_PLP)

            // When on the Wishlist or Save for Later PLP we always show the buttons
            if (isWishlistPlp || isSavedForLaterPlp) {
                // This check runs before any flag check, so these two lists show buttons even when
                // the CTA feature flag is off.
                return ActionState.ShowButtons
            }

            // For Loyalty Exclusive items
            if (isFeatureCtaOnPlpEnabled && book.isLoyaltyExclusive == true) {
                // Only when the CTA flag is on. Membership and stock then decide the state.
                return determineLoyaltyExclusiveState(book, plusViewModel, isViewOtherEditionsEnabled)
            }

            // If it's explicitly not loyalty
            if (isFeatureCtaOnPlpEnabled && book.isLoyaltyExclusive == false) {
                // Only an explicit false gets here. A null isLoyaltyExclusive falls through to
                // Hide.
                return determineStandardItemState(book, isViewOtherEditionsEnabled, enableNotifyMeFeature)
            }

            // Otherwise hide the action buttons
            return ActionState.Hide
        }

        /**
         * Registration is checked before stock. An unregistered user, or one whose membership
         * details have not loaded, sees "tap for more" on a loyalty item even when it is in stock.
         */
        private fun determineLoyaltyExclusiveState(
            book: Book,
            plusViewModel: MyPlusViewModel,
            isViewOtherEditionsEnabled: Boolean
        ): ActionState {
            // If user is not registered, show tap for more
            val plusDetailsResource = plusViewModel.myplusDetails.value
            // The LiveData may hold no value yet, or a resource without data. Both cases give null
            // and are handled as "not registered".
            val plusDetails = plusDetailsResource?.data()
            if (plusDetails == null || !plusDetails.hasCompletedRegistration()) {
                return ActionState.ShowTapForMore
            }

            // If user is registered, check availability first
            if (book.availability?.checkout?.available != true) {
                // Only if item is unavailable AND other editions are enabled AND we have a canonical link
                if (isViewOtherEditionsEnabled && book.canonicalSearchLink != null) {
                    // Example: registered user, available false, view-other-editions flag on, link
                    // present gives the canonical link button. With the flag off, or no link, the
                    // user gets "tap for more" instead.
                    return ActionState.ShowCanonicalLink
                }
                return ActionState.ShowTapForMore
            }

            return ActionState.ShowButtons
        }

        /**
         * Returns ShowButtons in the first and last branches, so the only effect of this check is
         * to switch an unbuyable book to the canonical link when the flag is on and a link exists.
         * Example: available false, stockStatusAlert true and notify-me on gives buttons. The same
         * book with notify-me off, the flag on and a link gives the canonical link. With no link
         * it gives buttons, which setupStandardButton then shows disabled.
         */
        private fun determineStandardItemState(
            book: Book,
            isViewOtherEditionsEnabled: Boolean,
            enableNotifyMeFeature: Boolean
        ): ActionState {
            // Check if product is available for purchase or notify me
            return if (book.availability?.checkout?.available == true ||
                (enableNotifyMeFeature && book.availability?.checkout?.stockStatusAlert == true)) {
                ActionState.ShowButtons
            } else if (isViewOtherEditionsEnabled && book.canonicalSearchLink != null) {
                ActionState.ShowCanonicalLink
            } else {
                ActionState.ShowButtons
            }
        }

        /**
         * Called from onViewRecycled. It resets all views first, then cancels any Glide request
         * still loading into the cover.
         */
        fun recycle() {
            clear()
            Glide.with(binding.root).clear(binding.image)
        }

        /**
         * Returns the row to a blank state so no listener, text, icon or visibility from the last
         * book survives into the next one. The cover is set to the loading-colour placeholder by
         * loading a null model.
         */
        private fun clear() {
            with(binding) {
                Glide
                    .with(root)
                    .load(null as String?)
                    .placeholder(ColorDrawable(binding.context.getColor(com.fenlevel.common.R.color.colorLoading)))
                    .into(image)
                image.contentDescription = null

                // Removes the selectable ripple or the loyalty colour. displayBook sets the
                // background again on the next bind.
                root.background = null
                root.setOnClickListener(null)

                linearFlashes.removeAllViews()
                textTitle.text = null
                textPublishedDate.text = null

                textFormat.visibility = View.GONE
                textContributors.visibility = View.GONE
                rating.visibility = View.GONE
                textReviewCount.visibility = View.GONE

                linearActions.visibility = View.GONE
                imageRemove.setImageDrawable(null)
                imageRemove.setOnClickListener(null)
                imageWishlist.setImageDrawable(null)
                imageWishlist.setOnClickListener(null)

                textPriceSelling.visibility = View.GONE
                textPriceRrp.visibility = View.GONE
                imageStockOnline.setImageDrawable(null)
                imageStockShop.setImageDrawable(null)

                groupOnlineAvailability.visibility = View.GONE
                groupShopAvailability.visibility = View.GONE

                buttonFindOutMore.setOnClickListener(null)
                buttonFindOutMore.text = null

                buttonLoyaltyAddToBasket.setOnClickListener(null)
                buttonLoyaltyAddToBasket.text = null

                // Hides every call-to-action button and the button container. The wishlist and
                // remove icons are handled above through linearActions.
                hideActionButtons()
            }
        }

        /**
         * Runs the display steps in order and resets most views itself, so it does not depend on
         * clear() having run. The steps that write the row background, the actions area or the
         * call-to-action buttons must keep this order.
         */
        private fun displayBook(
            book: Book,
            shopSelected: Boolean,
            localAwareWishlistIds: List<Int>,
            currentContextWishlistId: Int?,
            addToBasketListener: ((Book) -> Unit)?,
            notifyMeListener: ((Book) -> Unit)?,
            clickCollectListener: ((Book, String) -> Unit)?,
            removeFromSavedForLaterListener: ((Book) -> Unit)?,
            isWishlistPlp: Boolean,
            isSavedForLaterPlp: Boolean,
            enableNotifyMeFeature: Boolean,
            navController: NavController,
            plusViewModel: MyPlusViewModel,
        ) {
            with(binding) {
                // Always uses the medium cover size.
                displayImage(book.bookCover.medium)

                // Resolves the theme's selectableItemBackground attribute to a resource id, so a
                // tap shows the platform's pressed feedback.
                val typedValue = TypedValue()
                binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                root.setBackgroundResource(typedValue.resourceId)
                // Tapping the row logs a select-item event with source PLP_ITEM_CLICK, then opens
                // the product page for this isbn through the NavController found from the binding.
                root.setOnClickListener {
                    AnalyticsManager.getInstance(itemView.context).trackSelectItem(
                        itemListId = "plp",
                        itemListName = analyticsItemListName,
                        book = book,
                        source = SelectItemSource.PLP_ITEM_CLICK,
                    )
                    findNavController().safeNavigate(
                        PlpFragmentDirections.actionToPdp(book.isbn)
                    )
                }
                // Builds one spoken summary for the whole row, so accessibility services read the
                // card as one item.
                setContentDescription(book)

                displayFlashes(book, plusViewModel)
                displayTitle(book)
                displayPublishedDate(book)
                displayFormat(book)
                displayContributors(book, navController)
                displayReview(book)

                // Runs after the selectable background has been set and replaces it with the
                // loyalty colour, so loyalty rows lose the ripple.
                if(book.isLoyaltyExclusive == true) {
                    applyLoyaltyStyling(plusViewModel)
                }

                // A saved-for-later list always shows the remove icon. Other lists show the
                // wishlist heart only when the wishlists feature flag is on, and otherwise hide
                // the whole actions area.
                if (isSavedForLaterPlp) {
                    displaySavedForLater(book, localAwareWishlistIds, removeFromSavedForLaterListener)
                } else {
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.WISH_LISTS_VERTICAL)) {
                        displayWishlist(book, localAwareWishlistIds, currentContextWishlistId)
                    } else {
                        linearActions.visibility = View.GONE
                    }
                }

                displayPricing(book)

                // Shop stock depends on the adapter-wide shopSelected, which is why changing that
                // value rebinds every row.
                displayAvailability(book.availability, shopSelected)

                // Determine what button to show to the user
                val state = determineActionState(book, isWishlistPlp, isSavedForLaterPlp, plusViewModel, enableNotifyMeFeature)
                when (state) {
                    ActionState.ShowButtons -> displayActionButtons(book, addToBasketListener, notifyMeListener, clickCollectListener, enableNotifyMeFeature, plusViewModel, isSavedForLaterPlp)
                    ActionState.ShowTapForMore -> showTapForMore(book)
                    ActionState.ShowCanonicalLink -> showCanonicalLink(book, navController)
                    ActionState.Hide -> hideActionButtons()
                }
            }
        }

        /**
         * Replaces the buttons with one "tap for more" button and drops its icon. A tap logs
         * PLP_TAP_FOR_MORE_CLICK and opens the same product page as a tap on the row.
         */
        private fun showTapForMore(book: Book) {
            with(binding){
                buttonFindOutMore.visibility = View.VISIBLE
                linearButtonsContainer.visibility = View.GONE
                buttonFindOutMore.setText(R.string.action_tap_for_more)
                buttonFindOutMore.icon = null
                buttonFindOutMore.setOnClickListener {
                    AnalyticsManager.getInstance(itemView.context).trackSelectItem(
                        itemListId = "plp",
                        itemListName = analyticsItemListName,
                        book = book,
                        source = SelectItemSource.PLP_TAP_FOR_MORE_CLICK,
                    )
                    findNavController().safeNavigate(
                        PlpFragmentDirections.actionToPdp(book.isbn)
                    )
                }
            }
        }

        /**
         * Returns without changes if the link is null, which determineActionState already rules
         * out on its way here. The button shows the link's own text, and a tap navigates through
         * the passed NavController to a Link built from that text and URL.
         */
        private fun showCanonicalLink(book: Book, navController: NavController) {
            val canonicalSearchLink = book.canonicalSearchLink ?: return

            with(binding) {
                buttonFindOutMore.visibility = View.VISIBLE
                linearButtonsContainer.visibility = View.GONE
                buttonFindOutMore.text = canonicalSearchLink.text
                // Sets only where the icon sits. The icon itself is left as the last bind set it.
                buttonFindOutMore.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                buttonFindOutMore.setOnClickListener {
                    navController.safeNavigate(
                        Link(
                            appUrl = canonicalSearchLink.link,
                            text = canonicalSearchLink.text
                        )
                    )
                }
            }
        }

        /**
         * Clears old flash views first, so a rebind never stacks flashes from the last book. Each
         * flash gets its own inflated holder whose view is added to the row in list order. A null
         * or empty flash list leaves the container empty.
         */
        private fun displayFlashes(book: Book, plusViewModel: MyPlusViewModel) {
            with(binding) {
                linearFlashes.removeAllViews()

                val layoutInflater = LayoutInflater.from(binding.context)
                // plusDetails may be null. The colour and logo functions accept a null and supply
                // their own defaults.
                val plusDetails = plusViewModel.myplusDetails.value?.data()

                // Highlight colour, background colour and logo are worked out from the same
                // plusDetails for each flash, so all flashes on a row match.
                book.flashes?.forEach {
                    val flashViewHolder = FlashViewHolder
                        .inflateAndCreate(
                            linearFlashes,
                            inflater = layoutInflater
                        )
                    flashViewHolder.bind(
                        it,
                        getDefaultHighlightColor(plusDetails, binding.context),
                        getDefaultBackgroundColor(plusDetails, binding.context),
                        getPlusLogo(plusDetails)
                    )
                    linearFlashes.addView(flashViewHolder.itemView)
                }
            }
        }

        /**
         * Glide shows the loading-colour placeholder until the image arrives. The alt text becomes
         * the image's spoken description.
         */
        private fun displayImage(image: Image) {
            with(binding) {
                Glide.with(root)
                    .load(image.url)
                    .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                    .into(this.image)

                this.image.contentDescription = image.altText
            }
        }

        private fun displayTitle(book: Book) {
            binding.textTitle.text = book.title

            // Example: with two flashes the title gets an 8dp top margin, and with null or no
            // flashes it gets 0dp, so it does not leave a gap under an empty flash strip.
            val layoutParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = if (book.flashes?.isNotEmpty() == true)
                binding.context.dpToPx(8)
            else binding.context.dpToPx(0)

            // Assigning the params back asks the view to lay itself out again with the new margin.
            binding.textTitle.layoutParams = layoutParams
        }

        /**
         * Whatever publishedDateForDisplay returns is shown as-is, with no visibility change, so
         * clear() is the only place this text is reset.
         */
        private fun displayPublishedDate(book: Book) = with(binding) {
            textPublishedDate.text = book.publishedDateForDisplay(
                itemView.context,
            )
        }

        /**
         * The format's enum name is shown exactly as written, and the view is hidden when there is
         * no format.
         */
        private fun displayFormat(book: Book) {
            if (book.bookFormat == null) {
                binding.textFormat.visibility = View.GONE
            } else {
                binding.textFormat.text = book.bookFormat?.name
                binding.textFormat.visibility = View.VISIBLE
            }
        }

        /**
         * Visibility follows getContributorsForDisplay. The shown text is built from
         * book.contributors by asSpannableString, which receives the NavController so the spans
         * can navigate.
         */
        private fun displayContributors(book: Book, navController: NavController) {
            with(binding) {
                if (book.getContributorsForDisplay() == null) {
                    textContributors.visibility = View.GONE
                } else {
                    textContributors.text = book.contributors.asSpannableString(binding.context, navController)
                    textContributors.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Delegates all star and count display to bindRatingDataToViews, passing the "no reviews"
         * text and a function that picks the plural form for a given count.
         */
        private fun displayReview(book: Book) = with(binding) {
            book.bindRatingDataToViews(
                ratingBar = rating,
                textReviewCount = textReviewCount,
                noReviewsDefaultText = binding.resources.getString(R.string.no_reviews),
                pluralisedReviewCountText = { publishedReviewCount ->
                    binding.resources.getQuantityString(R.plurals.review_count, publishedReviewCount, publishedReviewCount)
                },
            )
        }

        /**
         * A wishlist-ineligible book hides the whole actions area. Otherwise the heart is shown
         * and the remove icon is hidden, since only saved-for-later lists use it.
         */
        private fun displayWishlist(book: Book, localAwareWishlistIds: List<Int>, currentContextWishlistId: Int?) {
            if (book.isWishlistIneligible == true) {
                binding.linearActions.visibility = View.GONE
                return
            }

            binding.linearActions.visibility = View.VISIBLE
            binding.imageWishlist.visibility = View.VISIBLE
            binding.imageRemove.visibility = View.GONE

            setupWishlistImage(book, localAwareWishlistIds, currentContextWishlistId)
        }

        /**
         * The remove icon is always shown and enabled here, even for wishlist-ineligible books.
         * Only the heart depends on eligibility.
         */
        private fun displaySavedForLater(book: Book, localAwareWishlistIds: List<Int>, removeFromSavedForLaterListener: ((Book) -> Unit)? = null) {
            binding.linearActions.visibility = View.VISIBLE
            binding.imageRemove.visibility = View.VISIBLE
            binding.imageRemove.setImageDrawable(AppCompatResources.getDrawable(binding.context, R.drawable.ic_delete_black_24dp))
            binding.imageRemove.contentDescription = binding.context.getString(R.string.action_remove_from_saved_for_later)
            binding.imageRemove.isEnabled = true
            binding.imageRemove.setOnClickListener {
                removeFromSavedForLaterListener?.invoke(book)
            }

            if (book.isWishlistIneligible == true) {
                binding.imageWishlist.visibility = View.GONE
                return
            }

            binding.imageWishlist.visibility = View.VISIBLE
            // Passes null as the context list, so the heart shows filled whenever the book is on
            // any wishlist at all.
            setupWishlistImage(book, localAwareWishlistIds, null)
        }

        /**
         * Online and shop stock are handled separately. Null availability hides both, and a null
         * reservation hides only the shop line.
         */
        private fun displayAvailability(availability: SearchAvailability?, shopSelected: Boolean) {
            with(binding) {
                if (availability == null) {
                    groupOnlineAvailability.visibility = View.GONE
                } else {
                    displayOnlineStock(availability.checkout)
                }

                // Only display shop availability if the shop flag is enabled
                val reservation = availability?.reservation
                // The shop line needs both a reservation and the shops flag. displayShopStock then
                // also requires a selected shop.
                if (reservation == null) {
                    groupShopAvailability.visibility = View.GONE
                } else {
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.SHOPS_VERTICAL)) {
                        displayShopStock(reservation, shopSelected)
                    } else {
                        binding.groupShopAvailability.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * The availability text is always shown, and available versus unavailable only swaps the
         * icon and its tint between the primary and the lighter text colour.
         */
        private fun displayOnlineStock(availability: CheckoutAvailability) = with(binding) {
            textOnlineAvailability.text = availability.availabilityText
            if (availability.available) {
                imageStockOnline.setImageDrawable(
                    AppCompatResources.getDrawable(binding.context, R.drawable.ic_online_available_black_20dp)
                )
                imageStockOnline.setColorFilter(binding.context.getColor(R.color.colorPrimary))
            } else {
                imageStockOnline.setImageDrawable(
                    AppCompatResources.getDrawable(binding.context, R.drawable.ic_online_unavailable_black_20dp)
                )
                imageStockOnline.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
            }

            groupOnlineAvailability.visibility = View.VISIBLE
        }

        /**
         * Without a selected shop the shop line is hidden even when reservation data exists. With
         * one, the title comes from getShopStockTitle and the icon and tint follow availability as
         * for online stock.
         */
        private fun displayShopStock(availability: ShopAvailability, shopSelected: Boolean) = with(binding) {
            if (shopSelected) {
                textShopAvailability.text = availability.getShopStockTitle(binding.context, false)

                if (availability.available) {
                    imageStockShop.setImageDrawable(
                        AppCompatResources.getDrawable(binding.context, R.drawable.ic_shop_available_black_20dp)
                    )
                    imageStockShop.setColorFilter(binding.context.getColor(R.color.colorPrimary))
                } else {
                    imageStockShop.setImageDrawable(
                        AppCompatResources.getDrawable(binding.context, R.drawable.ic_shop_unavailable_black_20dp)
                    )
                    imageStockShop.setColorFilter(binding.context.getColor(R.color.colorTextLighter))
                }

                groupShopAvailability.visibility = View.VISIBLE
            } else {
                groupShopAvailability.visibility = View.GONE
            }
        }

        /**
         * Null, empty and whitespace-only prices all hide their text, so a book may show a selling
         * price, a struck-through RRP, both or neither.
         */
        private fun displayPricing(book: Book) {
            with(binding) {
                // Display selling price
                val sellingPriceFormatted = book.sellingPriceFormatted
                if (sellingPriceFormatted.isNullOrBlank()) {
                    textPriceSelling.visibility = View.GONE
                } else {
                    textPriceSelling.text = sellingPriceFormatted
                    textPriceSelling.visibility = View.VISIBLE
                }

                // Display RRP
                val rrpFormatted = book.rrpFormatted
                if (rrpFormatted.isNullOrBlank()) {
                    textPriceRrp.visibility = View.GONE
                } else {
                    textPriceRrp.text = rrpFormatted
                    textPriceRrp.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Swaps "tap for more" for the button container. Any earlier loyalty styling is hidden
         * first, so that only the branch below shows its own button.
         */
        private fun displayActionButtons(book: Book, addToBasketListener: ((Book) -> Unit)?, notifyMeListener: ((Book) -> Unit)?, clickCollectListener: ((Book, String) -> Unit)?, enableNotifyMeFeature: Boolean, plusViewModel: MyPlusViewModel, isSavedForLaterPlp: Boolean) = with(binding) {
            buttonFindOutMore.visibility = View.GONE
            linearButtonsContainer.visibility = View.VISIBLE

            // Hide loyalty button by default
            buttonLoyaltyAddToBasket.visibility = View.GONE
            imageCtaButtonIcon.visibility = View.GONE

            // Check if this is a loyalty-exclusive item
            if (book.isLoyaltyExclusive == true) {
                setupLoyaltyButton(book, addToBasketListener, notifyMeListener, enableNotifyMeFeature, plusViewModel, isSavedForLaterPlp)
            } else {
                setupStandardButton(book, enableNotifyMeFeature, addToBasketListener, notifyMeListener, isSavedForLaterPlp)
            }

            // Collect button when single item purchase is enabled
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.SINGLE_ITEM_PURCHASE_VERTICAL) &&
                book.isLoyaltyExclusive != true) {
                binding.buttonCollect.visibility = View.VISIBLE
                binding.buttonCollect.isEnabled = !(book.disableWishlistCtas ?: false)
                binding.buttonCollect.setOnClickListener {
                    clickCollectListener?.invoke(book, book.isbn)
                }
            } else {
                binding.buttonCollect.visibility = View.GONE
            }
        }

        /**
         * Hides the standard add-to-basket button and shows the loyalty one with its stamp icon,
         * styled from the membership details.
         */
        private fun setupLoyaltyButton(book: Book, addToBasketListener: ((Book) -> Unit)?, notifyMeListener: ((Book) -> Unit)?, enableNotifyMeFeature: Boolean, plusViewModel: MyPlusViewModel, isSavedForLaterPlp: Boolean) {
            binding.buttonAddToBasket.visibility = View.GONE
            binding.buttonLoyaltyAddToBasket.visibility = View.VISIBLE
            binding.imageCtaButtonIcon.visibility = View.VISIBLE

            applyLoyaltyButtonStyling(plusViewModel)

            val checkoutAvailability = book.availability?.checkout
            // Checked in order, so stock takes priority over notify-me. Example: available false,
            // stockStatusAlert true and notify-me on gives an enabled "notify me". The same book
            // with notify-me off falls to the else branch and shows a disabled button with the
            // server's text. Null availability shows a disabled button with null text.
            when {
                checkoutAvailability?.available == true -> {
                    // Handle "Move to basket" vs regular add to basket text
                    if(isSavedForLaterPlp) {
                        binding.buttonLoyaltyAddToBasket.setText(R.string.action_move_to_basket)
                    } else {
                        binding.buttonLoyaltyAddToBasket.text = checkoutAvailability.buttonText
                    }
                    binding.buttonLoyaltyAddToBasket.isEnabled = !(book.disableWishlistCtas ?: false)
                    binding.buttonLoyaltyAddToBasket.setOnClickListener {
                        addToBasketListener?.invoke(book)
                    }
                }

                checkoutAvailability?.stockStatusAlert == true && enableNotifyMeFeature -> {
                    binding.buttonLoyaltyAddToBasket.setText(R.string.action_notify_me_short)
                    binding.buttonLoyaltyAddToBasket.isEnabled = !(book.disableWishlistCtas ?: false)
                    binding.buttonLoyaltyAddToBasket.setOnClickListener {
                        notifyMeListener?.invoke(book)
                    }
                }

                else -> {
                    binding.buttonLoyaltyAddToBasket.isEnabled = false
                    binding.buttonLoyaltyAddToBasket.text = checkoutAvailability?.buttonText
                }
            }
        }

        /**
         * Shown only when the multi-item purchase flag is on, and otherwise hidden. The branch
         * order matches setupLoyaltyButton: in stock first, then notify-me, then a disabled
         * button.
         */
        private fun setupStandardButton(book: Book, enableNotifyMeFeature: Boolean, addToBasketListener: ((Book) -> Unit)?, notifyMeListener: ((Book) -> Unit)?, isSavedForLaterPlp: Boolean) {
            // Multi-purchase vertical
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)) {
                binding.buttonAddToBasket.visibility = View.VISIBLE
                // Clear any existing styling/icons before applying new button logic
                binding.buttonAddToBasket.icon = null
                // Colours are set again on every bind, so a row styled for loyalty earlier cannot
                // leave its colours on this standard button.
                resetButtonToDefaultStyling()

                val checkoutAvailability = book.availability?.checkout
                when {
                    checkoutAvailability?.available == true -> {
                        // Handle "Move to basket" vs regular add to basket text
                        if(isSavedForLaterPlp) {
                            binding.buttonAddToBasket.setText(R.string.action_move_to_basket)
                        } else {
                            binding.buttonAddToBasket.text = checkoutAvailability.buttonText
                        }
                        binding.buttonAddToBasket.isEnabled = !(book.disableWishlistCtas ?: false)
                        binding.buttonAddToBasket.setOnClickListener {
                            addToBasketListener?.invoke(book)
                        }
                    }

                    checkoutAvailability?.stockStatusAlert == true && enableNotifyMeFeature -> {
                        binding.buttonAddToBasket.setText(R.string.action_notify_me_short)
                        binding.buttonAddToBasket.isEnabled = !(book.disableWishlistCtas ?: false)
                        binding.buttonAddToBasket.setOnClickListener {
                            notifyMeListener?.invoke(book)
                        }
                    }

                    else -> {
                        binding.buttonAddToBasket.isEnabled = false
                        binding.buttonAddToBasket.text = checkoutAvailability?.buttonText
                    }
                }
            } else binding.buttonAddToBasket.visibility = View.GONE
        }

        /**
         * Empty ids are never "in a wishlist". With no context list any id counts, and with a
         * context list that list's id must be present. Example: ids [3, 7] with context null or 7
         * gives true, with context 5 gives false, and ids [] with context null gives false.
         */
        private fun isInWishlist(localAwareWishlistIds: List<Int>, currentContextWishlistId: Int?): Boolean {
            return localAwareWishlistIds.isNotEmpty() && (currentContextWishlistId == null || localAwareWishlistIds.contains(currentContextWishlistId))
        }

        /**
         * The icon, spoken label and click all use the ids known at bind time. A tap hands those
         * ids and the book to the shared toggle listener, which decides what changes. The row only
         * redraws after a rebind, such as notifyWishlistStateChange.
         */
        private fun setupWishlistImage(book: Book, localAwareWishlistIds: List<Int>, currentContextWishlistId: Int?) {
            val isBookWishlisted = isInWishlist(localAwareWishlistIds, currentContextWishlistId)
            binding.imageWishlist.setImageDrawable(AppCompatResources.getDrawable(binding.context, if (isBookWishlisted) R.drawable.ic_wishlist_present else R.drawable.ic_wishlist_absent))
            binding.imageWishlist.contentDescription = if (isBookWishlisted) binding.context.getString(R.string.action_remove_from_wishlist) else binding.context.getString(R.string.action_add_to_wishlist)
            binding.imageWishlist.isEnabled = true
            binding.imageWishlist.setOnClickListener {
                wishlistAnyToggleButtonListener.onWishlistAnyToggleClick(book.isbn, localAwareWishlistIds, book)
            }
        }


        /**
         * Despite its name, the parameter is the view model, and its current membership details
         * (possibly null) choose the background colour through getDefaultBackgroundColor.
         */
        private fun applyLoyaltyStyling(plusDetails: MyPlusViewModel) {
            val details = plusDetails.myplusDetails.value?.data()
            val backgroundColor = getDefaultBackgroundColor(details, binding.context)

            binding.root.setBackgroundColor(backgroundColor)

        }

        /**
         * Outlines the loyalty button in the membership's CTA border colour. strokeWidth is set in
         * pixels, and the stamp icon is chosen from the same details, which may be null.
         */
        private fun applyLoyaltyButtonStyling(plusViewModel: MyPlusViewModel) {
            // Get the loyalty colours from the ViewModel
            val plusDetails = plusViewModel.myplusDetails.value?.data()
            val strokeColor = getCtaBorderColor(plusDetails, binding.context)

            // Apply styling to the button
            binding.buttonLoyaltyAddToBasket.strokeColor = ColorStateList.valueOf(strokeColor)
            binding.buttonLoyaltyAddToBasket.strokeWidth = 4

            binding.imageCtaButtonIcon.setImageDrawable(
            AppCompatResources.getDrawable(binding.context, getLoyaltyStampIcon(plusDetails)))
        }

        private fun resetButtonToDefaultStyling() {
            // Reset button background color to default
            binding.buttonAddToBasket.setBackgroundColor(binding.context.getColor(R.color.colorPrimary))

            // Reset stroke color to default
            binding.buttonAddToBasket.strokeColor = ColorStateList.valueOf(binding.context.getColor(R.color.colorPrimary))

            // Reset text color to default
            binding.buttonAddToBasket.setTextColor(binding.context.getColor(R.color.colorOnPrimary))
        }

        /**
         * Hides all call-to-action views, including the container. The wishlist and remove icons
         * stay as they are.
         */
        private fun hideActionButtons() {
            binding.linearButtonsContainer.visibility = View.GONE
            binding.buttonCollect.visibility = View.GONE
            binding.buttonAddToBasket.visibility = View.GONE
            binding.buttonLoyaltyAddToBasket.visibility = View.GONE
            binding.imageCtaButtonIcon.visibility = View.GONE
            binding.buttonFindOutMore.visibility = View.GONE
        }

        /**
         * listOfNotNull drops the parts that came out null, and the blank filter drops empty ones
         * such as missing contributors. The rest are joined with ", ". Example: a book with title,
         * date, no reviews, a selling price and nothing else reads as title, date, the no-reviews
         * text, then the price text.
         */
        private fun setContentDescription(book: Book) {
            binding.root.contentDescription = listOfNotNull(
                book.title,
                book.getContributorsForDisplay() ?: "",
                book.publishedDateForDisplay(binding.context),
                if (book.reviewCount > 0) binding.context.getString(R.string.content_desc_rating, book.reviewStarRating) else null,
                if (book.reviewCount > 0) binding.resources.getQuantityString(R.plurals.review_count, book.reviewCount, book.reviewCount) else binding.context.getString(R.string.no_reviews),
                book.sellingPriceFormatted?.let { binding.context.getString(R.string.content_desc_price, it) },
                book.rrpFormatted?.let { binding.context.getString(R.string.content_desc_rrp, it) },
                book.availability?.checkout?.availabilityText,
                book.bookFormat?.name
            )
                .filter { it.isNotBlank() }
                .joinToString()
        }
    }

    /**
     * Holder for header components and view types the component helper cannot build. It is never
     * bound, because onBindViewHolder returns early for holders that are not component holders.
     */
    private class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Rebinds every row, so onBindViewHolder reads the wishlist cache again and every heart icon
     * reflects the latest membership.
     */
    override fun notifyWishlistStateChange() {
        notifyDataSetChanged()
    }
}
