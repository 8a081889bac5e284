/*
 * Drives the basket screen's RecyclerView: three fixed rows (a plus ribbon, a delivery/collection
 * toggle and a settings row) sit at positions 0 to 2, basket items follow, and an optional
 * featured item is appended as the last row. Each display property's setter stores its value and
 * then notifies only the rows that show it. getItemCount and getItemViewType both depend on
 * whether a featured item is set, so every position calculation shifts with it. The divider
 * decorator reads getDecorationStyle to tell early basket items from the final one.
 */
package com.fenlevel.feature.basket.basketview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.util.ListAdapterWithHeader
import com.fenlevel.feature.basket.databinding.ItemBasketBinding
import com.fenlevel.feature.basket.databinding.ItemBasketFeaturedBinding
import com.fenlevel.feature.basket.databinding.ItemCollectionSettingsBinding
import com.fenlevel.feature.basket.databinding.ItemDeliverySettingsBinding
import com.fenlevel.feature.basket.databinding.ItemDeliveryToggleBinding
import com.fenlevel.feature.basket.databinding.ItemPlusRibbonBinding
import com.fenlevel.shared.basket.model.BasketItem
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.shop.model.ShopSummary

class BasketAdapter(
    private val removeFromBasket: (UpdateBasketItemQuantityEvent) -> Unit,
    private val addToBasket: (String) -> Unit,
    private val setDeliveryToggle: (Boolean) -> Unit,
    private val onChooseAddress: () -> Unit,
    private val onChooseDeliveryOption: () -> Unit
) : ListAdapterWithHeader<BasketItem, RecyclerView.ViewHolder>(
    BasketDiffItemCallback,
    3
) {

    var plusStampsDisplayHint: PlusRibbonDisplayData = PlusRibbonDisplayData("")
        set(value) {
            field = value
            // Only the ribbon row shows this hint, so only that row is rebound.
            notifyItemChanged(POSITION_PLUS_BANNER)
        }

    var deliveryToggleDisplayData: DeliveryToggleDisplayData = DeliveryToggleDisplayData(false)
        set(value) {
            field = value
            // Two rows are refreshed because the settings row at position 2 changes view type when
            // isDelivery flips, not just the toggle row itself.
            notifyItemRangeChanged(POSITION_DELIVERY_TOGGLE, 2)
        }

    var deliverySettingsDisplayData: DeliverySettingsDisplayData = DeliverySettingsDisplayData()
        set(value) {
            field = value
            notifyItemChanged(POSITION_DELIVERY_OR_COLLECTION_SETTINGS)
        }

    /**
     * Backing field for collectionShop, which is bound only when the settings row is in collection
     * mode.
     */
    private var _collectionShop: ShopSummary? = null

    var collectionShop: ShopSummary?
        get() = _collectionShop
        set(shop) {
            _collectionShop = shop
            notifyItemChanged(POSITION_DELIVERY_OR_COLLECTION_SETTINGS)
        }

    /**
     * Backing field read directly by the position helpers and by updateFeaturedItem; the public
     * setter never assigns it directly.
     */
    private var _featuredItem: FeaturedItemComponent? = null

    var featuredItem: FeaturedItemComponent?
        get() = _featuredItem
        set(featuredItem) {
            // Routing through updateFeaturedItem lets the adapter choose between an insert, a
            // change or a removal notification.
            updateFeaturedItem(featuredItem)
        }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_FEATURED = 1
        private const val TYPE_DELIVERY_TOGGLE = 2
        private const val TYPE_COLLECTION_SETTINGS = 3
        private const val TYPE_DELIVERY_SETTINGS = 4
        private const val TYPE_PLUS_BANNER = 5
        /**
         * Fixed header slots; every position at 3 or above is a basket item or the trailing
         * featured row.
         */
        private const val POSITION_PLUS_BANNER = 0
        private const val POSITION_DELIVERY_TOGGLE = 1
        private const val POSITION_DELIVERY_OR_COLLECTION_SETTINGS = 2
        /**
         * Public so that BasketDividerItemDecorator can compare against getDecorationStyle
         * results.
         */
        const val DECORATION_NONE = 0
        const val DECORATION_FINAL_BASKET_ITEM = 1
        const val DECORATION_EARLY_BASKET_ITEM = 2
    }

    private fun isFinalBasketItemPosition(position: Int): Boolean {
        if (!isBasketItemPosition(position)) {
            return false
        }
        // The featured row takes the last slot when present, e.g. 3 header rows, 4 items and a
        // featured item give itemCount 8, so the final basket item is at 6.
        val isFinalPlacement = when (_featuredItem) {
            null -> position == itemCount - 1
            else -> position == itemCount - 2
        }
        return isFinalPlacement
    }

    private fun isBasketItemPosition(position: Int) = getItemViewType(position) == TYPE_ITEM

    private fun updateFeaturedItem(featuredItem: FeaturedItemComponent?) {
        if (featuredItem == null) {
            val wasPresent = _featuredItem != null
            _featuredItem = null
            if (wasPresent) {
                // _featuredItem is already null here, so itemCount has dropped by one and equals
                // the index the featured row used to occupy.
                notifyItemRemoved(itemCount)
            }
            return
        }

        val wasNull = _featuredItem == null
        _featuredItem = featuredItem
        if (wasNull) {
            // After assignment itemCount includes the new row, so itemCount - 1 is its index.
            notifyItemInserted(itemCount - 1)
        } else {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun getDecorationStyle(position: Int): Int {
        return when {
            isFinalBasketItemPosition(position) -> DECORATION_FINAL_BASKET_ITEM
            isBasketItemPosition(position) -> DECORATION_EARLY_BASKET_ITEM
            else -> DECORATION_NONE
        }
    }

    override fun getItemCount(): Int {
        // The super count comes from ListAdapterWithHeader; the featured row is added on top of it
        // here.
        var count = super.getItemCount()
        if (featuredItem != null) {
            count++
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            POSITION_PLUS_BANNER -> TYPE_PLUS_BANNER
            POSITION_DELIVERY_TOGGLE -> TYPE_DELIVERY_TOGGLE
            // The same position shows delivery or collection settings depending on the toggle,
            // which is why the toggle setter refreshes both rows.
            POSITION_DELIVERY_OR_COLLECTION_SETTINGS -> when {
                deliveryToggleDisplayData.isDelivery -> TYPE_DELIVERY_SETTINGS
                else -> TYPE_COLLECTION_SETTINGS
            }
            else -> when {
                // Any non-header position that is not the trailing featured slot is treated as a
                // basket item.
                featuredItem != null && position == itemCount - 1 -> TYPE_FEATURED
                else -> TYPE_ITEM
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BasketItemViewHolder -> holder.bind(getItem(position))
            is BasketItemFeaturedViewHolder -> when (val featured = featuredItem) {
                // A featured holder can be bound after the item has been cleared; binding is
                // skipped in that case.
                null -> {
                }
                else -> holder.bind(featured)
            }
            is DeliveryToggleViewHolder -> holder.bind(deliveryToggleDisplayData)
            is CollectionSettingsViewHolder -> holder.bind(collectionShop)
            is DeliverySettingsViewHolder -> holder.bind(deliverySettingsDisplayData)
            is PlusRibbonViewHolder -> holder.bind(plusStampsDisplayHint)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEM -> BasketItemViewHolder(
                ItemBasketBinding.inflate(layoutInflater, parent, false),
                removeFromBasket
            )
            TYPE_FEATURED -> BasketItemFeaturedViewHolder(
                ItemBasketFeaturedBinding.inflate(layoutInflater, parent, false),
                {
                    // Dismissing the featured card clears it and sends the removal notification
                    // through the same path as setting featuredItem to null.
                    updateFeaturedItem(null)
                },
                addToBasket
            )
            TYPE_DELIVERY_TOGGLE -> DeliveryToggleViewHolder(
                ItemDeliveryToggleBinding.inflate(layoutInflater, parent, false),
                setDeliveryToggle
            )
            TYPE_COLLECTION_SETTINGS -> CollectionSettingsViewHolder(
                ItemCollectionSettingsBinding.inflate(layoutInflater, parent, false)
            )
            TYPE_DELIVERY_SETTINGS -> DeliverySettingsViewHolder(
                ItemDeliverySettingsBinding.inflate(layoutInflater, parent, false),
                onChooseAddress,
                onChooseDeliveryOption
            )
            TYPE_PLUS_BANNER -> PlusRibbonViewHolder(
                ItemPlusRibbonBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalStateException("Unknown ViewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Each known holder releases its own state; any other holder type falls back to the
        // default handling.
        when (holder) {
            is BasketItemViewHolder -> holder.recycle()
            is BasketItemFeaturedViewHolder -> holder.recycle()
            is DeliveryToggleViewHolder -> holder.recycle()
            is CollectionSettingsViewHolder -> holder.recycle()
            is DeliverySettingsViewHolder -> holder.recycle()
            is PlusRibbonViewHolder -> holder.recycle()
            else -> super.onViewRecycled(holder)
        }
    }
}
