/*
 * Shows a product page in a RecyclerView by putting fixed rows in front of the component list
 * inherited from ComponentsAdapter: a header, a basket section and, when the book has a canonical
 * search link, a view-all-editions row. All of these rows exist only while book is set. Setting
 * book refreshes the whole list, while changes to availability, CTA or wishlist state rebind only
 * the basket row. The position helpers convert between adapter positions and component indexes by
 * counting the fixed rows.
 */
package com.fenlevel.feature.pdp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.PdpCallToActionListener
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.wishlists.PdpWishlistLocalCache
import com.fenlevel.common.wishlists.WishlistAnyToggleButtonListener
import com.fenlevel.common.wishlists.WishlistStateChangeListener
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.SayComponent
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import kotlin.properties.Delegates

class PdpAdapter(
	var shopSelected: Boolean,
	val enableNotifyMeFeature: Boolean,
	val navController: NavController,
	val plusViewModel: MyPlusViewModel,
	val pdpCallToActionListener: PdpCallToActionListener,
	callToActionListener: CallToActionListener,
	registerLifecycleAwareComponent: (LifecycleObserver) -> Unit,
) : ComponentsAdapter(callToActionListener, registerLifecycleAwareComponent, plusViewModel, navController),
	WishlistStateChangeListener {

	// region Dependencies required for other components in this component.
	var wishlistAnyToggleButtonListener: WishlistAnyToggleButtonListener? = null
	/**
	 * These callbacks are read only when the basket row binds, so a callback assigned later takes
	 * effect at the row's next rebind.
	 */
	var retryAvailabilitiesListener: (() -> Unit)? = null
	var addToBasketListener: ((Book) -> Unit)? = null
	var notifyMeListener: ((Book) -> Unit)? = null
	var storeSelectListener: ((String) -> Unit)? = null
	var clickCollectListener: ((String) -> Unit)? = null
	// endregion

	var book by Delegates.observable<Book?>(null) { _property, _oldValue, _newValue -> notifyDataSetChanged() }

	/**
	 * These properties do not change the row count, so only the basket row at position 1 is
	 * rebound; book calls notifyDataSetChanged because the fixed rows appear or disappear with it.
	 */
	var availabilities by Delegates.observable<Availabilities?>(null) { _property, _oldValue, _newValue -> notifyItemChanged(BASKET_SECTION_POSITION) }
	var availabilitiesError by Delegates.observable(false) { _property, _oldValue, _newValue -> notifyItemChanged(BASKET_SECTION_POSITION) }

	var ctaHidden by Delegates.observable(false) { _property, _oldValue, _newValue -> notifyItemChanged(BASKET_SECTION_POSITION) }

	/**
	 * The error state needs both null availabilities and the error flag; once availabilities are
	 * non-null, an error flag still set to true is ignored.
	 */
	private fun onBindBasketSectionViewHolder(holder: BasketSectionViewHolder) {
		val book = book ?: return
		val availabilities = availabilities
		if (availabilities == null && availabilitiesError) {
			holder.bindError(retryAvailabilitiesListener)
		} else if (availabilities == null) {
			holder.bindLoading()
		} else {
			// Locally cached wishlist ids take precedence over the ones delivered with the book.
			val wishlistIds = PdpWishlistLocalCache.cachedWishlistIds()?.second
				?: book.wishListIds
			// The cache is read on every bind and wins when its second value is non-null;
			// otherwise the book's own wishlist ids are used.
			holder.bind(
				book = book,
				localAwareWishlistIds = wishlistIds,
				availabilities = availabilities,
				showShopDetails = shopSelected,
				onPurchaseOptionsClick = addToBasketListener,
				onNotifyMeClick = notifyMeListener,
				onShopStockClick = storeSelectListener,
				onCollectClick = clickCollectListener,
				listener = wishlistAnyToggleButtonListener,
				canNotifyWhenOutOfStock = enableNotifyMeFeature,
				plusViewModel = plusViewModel,
				hideCtaButtons = ctaHidden,
			)
		}
	}

	internal fun onBindViewAllEditionsViewHolder(holder: ViewAllEditionsViewHolder) {
		val book = book ?: return
		holder.bind(book, navController)
	}

	/**
	 * A canonicalSearchLink implies a non-null book, so the editions row always follows the header
	 * and basket rows.
	 */
	internal val hasViewAllEditions get() = book?.canonicalSearchLink != null

	override fun hasHeader(): Boolean {
		return book != null
	}

	fun hasBasketSection(): Boolean {
		return book != null
	}

	/**
	 * For example, a book with a canonical link and five components gives 5 + 1 + 1 + 1 = 8 rows,
	 * while with no book only the 5 components are counted.
	 */
	override fun getItemCount(): Int {
		return components.size +
			(if (hasHeader()) 1 else 0) +
			(if (hasBasketSection()) 1 else 0) +
			(if (hasViewAllEditions) 1 else 0)
	}

	override fun getItemViewType(position: Int) =
		if (hasBasketSection() && position == BASKET_SECTION_POSITION) {
			BASKET_SECTION_TYPE
		} else if (hasViewAllEditions && position == BASKET_SECTION_POSITION + 1) {
			VIEW_ALL_EDITIONS_TYPE
		} else {
			super.getItemViewType(position)
		}

	/**
	 * The header and basket rows both depend only on book, so they are present together and shift
	 * components by 2, plus 1 for the editions row: component 0 sits at position 3.
	 */
	override fun getAdapterPosition(position: Int): Int {
		 return if (hasHeader() && hasBasketSection()) {
			position + 2 + (if (hasViewAllEditions) 1 else 0)
		} else {
			super.getAdapterPosition(position)
		}
	}

	/**
	 * Subtracts one for each fixed row that is present, so position 3 with all rows present maps
	 * to component 0; for a fixed-row position the result is negative.
	 */
	override fun getDataPosition(position: Int): Int {
		var offset = position
		if (hasHeader()) offset -= 1
		if (hasBasketSection()) offset -= 1
		if (hasViewAllEditions) offset -= 1
		return offset
	}

	@Suppress("UnsafeCast")
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Both custom type values must differ from every view type the base adapter returns, or a
		// component row would be built as a basket or editions holder.
		return when (viewType) {
			BASKET_SECTION_TYPE -> onCreateBasketSectionViewHolder(parent)
			VIEW_ALL_EDITIONS_TYPE -> onCreateViewAllEditionsViewHolder(parent)
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is BasketSectionViewHolder -> onBindBasketSectionViewHolder(holder)
			is ViewAllEditionsViewHolder -> onBindViewAllEditionsViewHolder(holder)
			else -> super.onBindViewHolder(holder, position)
		}
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		(holder as? HeaderViewHolder)?.recycle()
		super.onViewRecycled(holder)
	}

	// region Headers
	override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
		return HeaderViewHolder.inflateAndCreate(parent, navController = navController)
	}

	override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
		book?.let { (holder as HeaderViewHolder).bind(it, plusViewModel) }
	}
	// endregion

	// region Basket section
	private fun onCreateBasketSectionViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
		BasketSectionViewHolder.inflateAndCreate(
			parent,
			FeatureFlagManager.getInstance(),
			pdpCallToActionListener = pdpCallToActionListener,
		)
	// endregion

	// region View all editions
	private fun onCreateViewAllEditionsViewHolder(parent: ViewGroup): ViewAllEditionsViewHolder =
		ViewAllEditionsViewHolder.inflateAndCreate(parent)
	// endregion

	override fun notifyWishlistStateChange() {
		// Rebinding makes the basket row reread PdpWishlistLocalCache, so a toggled wishlist shows
		// without reloading the book.
		notifyItemChanged(BASKET_SECTION_POSITION)
	}

	/**
	 * Returns -1 when there is no SayComponent, because the offsets are added only for a valid
	 * index. A say at component 2 on a book with a canonical link gives 2 + 1 + 1 + 1 = 5.
	 */
	fun getFenleVelSaysIndex(): Int {
		// @formatter:off
		val fenleVelIndex = components.indexOfFirst { it is SayComponent }
		val sayIndexValid = fenleVelIndex != -1
		val sayIndexOffsetForBasketSection = if (sayIndexValid && hasBasketSection()) 1 else 0
		val sayIndexOffsetForHeader = if (sayIndexValid && hasHeader()) 1 else 0
		val sayIndexOffsetForViewAllEditions = if (sayIndexValid && hasViewAllEditions) 1 else 0
		return fenleVelIndex + sayIndexOffsetForBasketSection + sayIndexOffsetForHeader + sayIndexOffsetForViewAllEditions
		// @formatter:on
	}

	companion object {
		internal const val BASKET_SECTION_POSITION = 1
		private const val BASKET_SECTION_TYPE = 1017
		private const val VIEW_ALL_EDITIONS_TYPE = 1020
	}
}
