/*
 * Shows a titled list of feature items in a RecyclerView whose height depends on the items' calls
 * to action, and keeps the list's scroll position per component. bind records the component key,
 * builds a new adapter, picks the height and attaches the spacing decoration. The adapter's
 * listener saves scroll state before forwarding each action. recycle saves state under the last
 * key, then clears the key, decoration and items. bind must run before recycle or
 * updateItemCtaSuccesses, because both read the lateinit adapter.
 */
package com.fenlevel.common.component.featureitemcarousel

import android.graphics.Rect
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.ComponentFeatureItemCarouselBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.getKey
import com.fenlevel.common.util.PositionAwareItemDecoration
import com.fenlevel.common.util.PositionType
import com.fenlevel.shared.model.ComponentCallToAction
import com.fenlevel.shared.model.FeatureItemCarouselComponent
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

class FeatureItemCarouselViewHolder(
    private val binding: ComponentFeatureItemCarouselBinding,
    private val onSaveState: ((componentKey: String, state: Parcelable) -> Unit)?,
    private val callToActionListener: CallToActionListener,
    val featureFlagManager: FeatureFlagProvider
) : ComponentViewHolder<FeatureItemCarouselComponent>(binding.root) {

    /**
     * Assigned on every bind; recycle and updateItemCtaSuccesses throw
     * UninitializedPropertyAccessException if they run before the first bind.
     */
    private lateinit var viewAdapter: FeatureItemCarouselAdapter
    /**
     * Key of the bound component; while it is null (after recycle, before the next bind) saveState
     * reports nothing.
     */
    private var lastComponentKey: String? = null

    /**
     * Each item gets a small left gap and the ends get large outer gaps, so neighbours are
     * separated by one small margin. For three items: FIRST gets large left and 0 right, MIDDLE
     * gets small left and 0 right, LAST gets small left and large right.
     */
    private val itemDecorator = object : PositionAwareItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val positionType = getPositionType(parent, view)

            with(binding.context.resources) {
                outRect.left = when (positionType) {
                    PositionType.ONLY,
                    PositionType.FIRST -> getDimensionPixelSize(R.dimen.item_margin_large)
                    PositionType.MIDDLE,
                    PositionType.LAST -> getDimensionPixelSize(R.dimen.item_margin_small)
                }

                outRect.right = when (positionType) {
                    PositionType.ONLY,
                    PositionType.LAST -> getDimensionPixelSize(R.dimen.item_margin_large)
                    PositionType.FIRST,
                    PositionType.MIDDLE -> 0
                }
            }
        }
    }

    /**
     * Reports the layout manager's state only when the key, the state and the callback are all
     * non-null.
     */
    private fun saveState() {
        val layoutManager = binding.recyclerItems.layoutManager
        val state = layoutManager?.onSaveInstanceState()
        lastComponentKey?.let { key ->
            state?.let { onSaveState?.invoke(key, it) }
        }
    }

    /**
     * A null state scrolls back to the start, so a reused holder does not keep the previous
     * component's scroll position.
     */
    fun onRestoreState(state: Parcelable?) {
        if (state != null) {
            binding.recyclerItems.layoutManager?.onRestoreInstanceState(state)
        } else {
            binding.recyclerItems.layoutManager?.scrollToPosition(0)
        }
    }

    override fun recycle() {
        // Must run before the key is cleared, or the state could not be reported.
        saveState()
        lastComponentKey = null
        // bind adds the decoration on every call, so removing it here stops the offsets from
        // stacking on reuse.
        binding.recyclerItems.removeItemDecoration(itemDecorator)
        viewAdapter.items = emptyArray()
    }

    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    /**
     * Only the sizes are compared, not which items are in the set. With 4 items and 4 successes
     * the list shrinks to 332dp; with 3 successes the height is left unchanged.
     */
    fun updateItemCtaSuccesses(itemCtaSuccesses: Set<String>) {
        viewAdapter.itemCtaSuccesses = itemCtaSuccesses

        if (viewAdapter.items.size == itemCtaSuccesses.size) {
            binding.recyclerItems.updateLayoutParams { height = binding.context.dpToPx(HEIGHT_RECYCLER_SMALL) }
        }
    }

    override fun bind(
        component: FeatureItemCarouselComponent,
        isSelected: Boolean,
        navController: NavController
    ) {
        lastComponentKey = component.getKey()
        binding.textTitle.text = component.title
        // Each action first reports the current scroll position under the component key, then
        // passes the call to the outer listener unchanged.
        viewAdapter = FeatureItemCarouselAdapter(component, object : CallToActionListener {
            override fun onAddToBasketAction(isbn: String, ctaSourceKey: String, addToBasketEventSource: AddToBasketEventSource, availableCopies: Int?) {
                saveState()
                callToActionListener.onAddToBasketAction(isbn, ctaSourceKey, addToBasketEventSource, availableCopies)
            }

            override fun onNavigateToPdpAction(isbn: String) {
                saveState()
                callToActionListener.onNavigateToPdpAction(isbn)
            }
        })
        // A large height (396dp) is used only when some item has a call to action and either not
        // every item adds to basket or the flag is on. An item without a call to action makes
        // allAddToBasket false. An empty or CTA-free list therefore gets 332dp, and two
        // add-to-basket items with the flag off also get 332dp.
        val hasCta = component.items.any { it.componentCallToAction != null }
        val allAddToBasket = component.items.all {
            it.componentCallToAction?.actionType == ComponentCallToAction.ActionType.ADD_TO_BASKET
        }
        val desiredHeightDp = when {
            hasCta && (!allAddToBasket || featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)) -> HEIGHT_RECYCLER_LARGE
            else -> HEIGHT_RECYCLER_SMALL
        }

        binding.recyclerItems.updateLayoutParams { height = binding.context.dpToPx(desiredHeightDp) }
        binding.recyclerItems.adapter = viewAdapter
        binding.recyclerItems.addItemDecoration(itemDecorator)
    }

    companion object {
        /**
         * Heights in dp, converted to pixels with dpToPx before they are applied.
         */
        private const val HEIGHT_RECYCLER_LARGE = 396
        private const val HEIGHT_RECYCLER_SMALL = 332

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context),
            onSaveState: ((componentKey: String, state: Parcelable) -> Unit)?,
            callToActionListener: CallToActionListener,
            featureFlagManager: FeatureFlagProvider
        ) = FeatureItemCarouselViewHolder(
            ComponentFeatureItemCarouselBinding.inflate(inflater, root, attachToRoot),
            onSaveState,
            callToActionListener,
            featureFlagManager
        )
    }
}
