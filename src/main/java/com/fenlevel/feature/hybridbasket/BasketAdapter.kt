package com.fenlevel.feature.hybridbasket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenlevel.common.component.AutoAnimatingComponent
import com.fenlevel.common.component.ComponentViewHelper
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.feature.hybridbasket.databinding.ItemBlankBinding
import com.fenlevel.feature.hybridbasket.databinding.ItemDeliveryBinding
import com.fenlevel.feature.hybridbasket.databinding.ItemHybridBasketBinding

import androidx.navigation.NavController

class BasketAdapter(
    private val basketItemChangedListener: BasketItemChangedListener?,
    private val basketItemSaveForLaterListener: BasketItemSaveForLaterListener,
    private val callToActionListener: CallToActionListener,
    private val navController: NavController,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The old list must be taken before field is overwritten, because basketViews reads field. The
     * diff is dispatched only after the new value is stored, so RecyclerView's follow-up calls to
     * getItemCount and onBindViewHolder see the new rows. A null value counts as an empty list on
     * either side.
     */
    var basketScreenData: BasketViewModel.BasketScreenData? = null
        set(value) {
            val oldBasketViewModels = field?.toBasketViewList().orEmpty()
            field = value
            val newBasketViewModels = value?.toBasketViewList().orEmpty()
            val diffResult = DiffUtil.calculateDiff(BasketViewDiffCallback(oldBasketViewModels, newBasketViewModels))
            diffResult.dispatchUpdatesTo(this)
        }

    /**
     * Rebuilt on every read from basketScreenData, so it always matches the last value set, and it
     * is empty while that is null.
     */
    private val basketViews: List<BasketViewModel.BasketScreenData.BasketView>
        get() = basketScreenData?.toBasketViewList().orEmpty()

    private val componentViewHelper = ComponentViewHelper()

    override fun getItemCount() = basketViews.size

    /**
     * ComponentView types come from componentViewHelper and are handled by the else branch of
     * onCreateViewHolder, not by the three local constants.
     */
    override fun getItemViewType(position: Int) = when (val basketView = basketViews[position]) {
        is BasketViewModel.BasketScreenData.BasketView.DeliveryView -> VIEW_TYPE_DELIVERY
        is BasketViewModel.BasketScreenData.BasketView.HiddenDeliveryView -> VIEW_TYPE_DELIVERY_BLANK
        is BasketViewModel.BasketScreenData.BasketView.BasketItemView -> VIEW_TYPE_BASKET_ITEM
        is BasketViewModel.BasketScreenData.BasketView.ComponentView -> {
            componentViewHelper.getComponentItemViewType(basketView.component)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than the three local constants is passed to componentViewHelper, with
        // onCreateUnknownViewHolder given as the factory for both holder callbacks.
        return when (viewType) {
            VIEW_TYPE_DELIVERY -> {
                val binding = ItemDeliveryBinding.inflate(inflater, parent, false)
                DeliveryItemViewHolder(binding)
            }
            VIEW_TYPE_DELIVERY_BLANK -> {
                val binding = ItemBlankBinding.inflate(inflater, parent, false)
                BlankViewHolder(binding)
            }
            VIEW_TYPE_BASKET_ITEM -> {
                val binding = ItemHybridBasketBinding.inflate(inflater, parent, false)
                BasketBookItemViewHolder(
                    binding,
                    basketItemChangedListener,
                    basketItemSaveForLaterListener,
                    callToActionListener,
                )
            }
            else -> componentViewHelper.createViewHolder(
                parent,
                viewType,
                ::onCreateUnknownViewHolder,
                ::onCreateUnknownViewHolder,
                null,
                callToActionListener,
            )
        }
    }

    /**
     * Full bind. The delivery row binds the whole basket rather than its own row data, and the
     * hidden delivery row binds nothing. Each cast relies on the holder having been created for
     * the type that getItemViewType returned for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val basketView = basketViews[position]) {
            is BasketViewModel.BasketScreenData.BasketView.DeliveryView -> {
                (holder as DeliveryItemViewHolder).bind(basketScreenData?.basket)
            }
            is BasketViewModel.BasketScreenData.BasketView.HiddenDeliveryView -> Unit
            is BasketViewModel.BasketScreenData.BasketView.BasketItemView -> {
                (holder as BasketBookItemViewHolder).bind(basketView.basketItem)
            }
            is BasketViewModel.BasketScreenData.BasketView.ComponentView -> {
                componentViewHelper.bindComponentViewHolder(
                    holder,
                    basketView.component,
                    emptySet(),
                    navController,
                )
            }
        }
    }

    /* Method for animating only the items that are visible on the screen
     when the recycler view is scrolled or stationary */
    private fun updateAnimationForAutoAnimatingChildren(
        recyclerView: RecyclerView,
        enabled: Boolean,
    ) {
        // Every position is checked, but findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, so only on-screen component holders are changed.
        basketViews.forEachIndexed { i, item ->
            if (item is BasketViewModel.BasketScreenData.BasketView.ComponentView) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                if (viewHolder != null && viewHolder is AutoAnimatingComponent) {
                    viewHolder.isAutoAnimating = enabled
                }
            }
        }
    }

    @Suppress("ForbiddenVoid")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The same listener object is added here and removed on detach, so the pair stays
        // balanced.
        recyclerView.addOnScrollListener(onScrollListener)
    }

    @Suppress("ForbiddenVoid")
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(onScrollListener)
    }

    @Suppress("ForbiddenVoid")
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // SCROLL_STATE_SETTLING is ignored, so animation stays off from the drag until the
            // list is idle.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    updateAnimationForAutoAnimatingChildren(recyclerView, enabled = true)
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    updateAnimationForAutoAnimatingChildren(recyclerView, enabled = false)
                }
            }
        }
    }

    @Suppress("ForbiddenVoid")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only these two holder kinds have a recycle step. Delivery, blank and unknown holders
        // need nothing.
        when (holder) {
            is BasketBookItemViewHolder -> holder.recycle()
            is ComponentViewHolder<*> -> holder.recycle()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads, the base implementation forwards to the two-argument onBindViewHolder,
        // which does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Several diffs can queue payloads on one row before it is rebound, so the payload
            // list may hold more than one Change.
            val changes = payloads.filterIsInstance<Change<BasketViewModel.BasketScreenData.BasketView>>()
            val combinedPayload = createCombinedPayload(changes)
            val oldData = combinedPayload.oldData
            val newData = combinedPayload.newData
            // Example: queued changes with quantity 1→2 and 2→3 combine to 1→3, which differs, so
            // only the quantity UI is updated. Changes 1→2 and 2→1 combine to 1→1, and the row is
            // left as it is.
            if (oldData is BasketViewModel.BasketScreenData.BasketView.BasketItemView &&
                newData is BasketViewModel.BasketScreenData.BasketView.BasketItemView
            ) {
                if (oldData.basketItem.quantity != newData.basketItem.quantity) {
                    (holder as BasketBookItemViewHolder).updateQuantityDependantUi(newData.basketItem)
                }
            } else {
                // The base three-argument bind ignores payloads and falls back to a full bind.
                // Delivery rows always end up here, because their contents never compare equal.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * If there are multiple payloads, there are multiple changes in the order of the collected changes.
     * For the diff util to correctly report changes, we need to get the first item's oldData and the last item's newData.
     * The diff util needs to go from the item's oldData to the item's newData.
     */
    private fun <T> createCombinedPayload(changes: List<Change<T>>): Change<T> {
        val firstChange = changes.first()
        val lastChange = changes.last()
        val oldData = firstChange.oldData
        val newData = lastChange.newData
        return Change(oldData, newData)
    }

    /**
     * Matches rows between two flattened lists for DiffUtil.
     */
    private class BasketViewDiffCallback(
        private val oldViews: List<BasketViewModel.BasketScreenData.BasketView>,
        private val newViews: List<BasketViewModel.BasketScreenData.BasketView>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldViews.size

        override fun getNewListSize(): Int = newViews.size

        /**
         * Basket items match by product isbn, and the delivery and hidden delivery rows each match
         * any row of their own kind. A component matches only an equal component, so a changed
         * component is seen as a removal plus an insertion, never as a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldView = oldViews[oldItemPosition]
            val newView = newViews[newItemPosition]

            return when {
                oldView is BasketViewModel.BasketScreenData.BasketView.BasketItemView && newView is BasketViewModel.BasketScreenData.BasketView.BasketItemView -> {
                    oldView.basketItem.product.isbn == newView.basketItem.product.isbn
                }
                oldView is BasketViewModel.BasketScreenData.BasketView.DeliveryView && newView is BasketViewModel.BasketScreenData.BasketView.DeliveryView -> {
                    true
                }
                oldView is BasketViewModel.BasketScreenData.BasketView.HiddenDeliveryView && newView is BasketViewModel.BasketScreenData.BasketView.HiddenDeliveryView -> {
                    true
                }
                oldView is BasketViewModel.BasketScreenData.BasketView.ComponentView && newView is BasketViewModel.BasketScreenData.BasketView.ComponentView -> {
                    areContentsTheSame(oldItemPosition, newItemPosition)
                }
                else -> false
            }
        }

        /**
         * Only quantity is compared for basket items, so changes to other fields of an item with
         * the same isbn produce no update. Pairs that reach the else branch, such as delivery
         * rows, always count as changed and are rebound after every set.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldView = oldViews[oldItemPosition]
            val newView = newViews[newItemPosition]

            return when {
                oldView is BasketViewModel.BasketScreenData.BasketView.BasketItemView && newView is BasketViewModel.BasketScreenData.BasketView.BasketItemView -> {
                    oldView.basketItem.quantity == newView.basketItem.quantity
                }
                oldView is BasketViewModel.BasketScreenData.BasketView.ComponentView && newView is BasketViewModel.BasketScreenData.BasketView.ComponentView -> {
                    oldView.component == newView.component
                }
                else -> false
            }
        }

        /**
         * Carries both views so the payload bind can compare old and new quantities.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return Change(
                oldViews[oldItemPosition],
                newViews[newItemPosition],
            )
        }
    }

    /**
     * Fallback holder with an empty plain View for view types the helper cannot build.
     */
    private fun onCreateUnknownViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UnknownViewHolder(View(parent.context))
    }

    /**
     * Old and new row pair, used as the DiffUtil payload.
     */
    private data class Change<T>(
        val oldData: T,
        val newData: T,
    )

    /**
     * Holder for HiddenDeliveryView rows, which onBindViewHolder never binds.
     */
    class BlankViewHolder(binding: ItemBlankBinding) : RecyclerView.ViewHolder(binding.root)

    private class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Public because getBasketTotalPrice, and possibly callers, convert pence totals with it.
         */
        const val POUND_PENCE_DIVIDER = 100
        private const val VIEW_TYPE_BASKET_ITEM = 0
        private const val VIEW_TYPE_DELIVERY = 1
        private const val VIEW_TYPE_DELIVERY_BLANK = 2
    }

    /**
     * The basket total is in pence, so 1299 gives 12.99F. A null basket or a null total gives 0F.
     */
    fun getBasketTotalPrice(): Float {
        return basketScreenData?.basket?.total?.let {
            it.toFloat() / POUND_PENCE_DIVIDER
        } ?: 0F
    }

    fun getBasketTotalItemNumber(): Int {
        // Adds up quantities, not rows, so items with quantities 2 and 3 give 5. A null basket or
        // null items gives 0.
        return basketScreenData?.basket?.items.orEmpty().sumOf { it.quantity }
    }
}
