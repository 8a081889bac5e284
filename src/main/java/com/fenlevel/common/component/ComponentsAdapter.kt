/*
 * Feeds an array of Component models into a RecyclerView, with an optional header row that
 * subclasses turn on through hasHeader. ComponentViewHelper picks each view type, creates each
 * holder and binds it. The adapter passes it the call-to-action listener, a save-state callback
 * and the NavController. Carousel rows store their state in childSavedStates and get it back when
 * bound. A scroll listener added on attach pauses and resumes auto-animating rows.
 */
package com.fenlevel.common.component

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.featureitemcarousel.FeatureItemCarouselViewHolder
import com.fenlevel.common.component.localtask.LocalTaskViewHolder
import com.fenlevel.common.extension.getKey
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.shared.model.Component

/**
 * Subclasses add a header by overriding hasHeader and the header create, bind and recycle hooks.
 * Every position lookup goes through getAdapterPosition and getDataPosition, so the header offset
 * stays consistent.
 */
open class ComponentsAdapter(
    private val callToActionListener: CallToActionListener,
    private val registerLifecycleAwareComponent: (LifecycleObserver) -> Unit,
    private val plusViewModel: MyPlusViewModel,
    private val navController: NavController,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val componentViewHelper = ComponentViewHelper()
    /**
     * Keyed by component key, so a carousel's state outlives its holder and is found again when a
     * holder is bound to that component.
     */
    val childSavedStates = mutableMapOf<String, Parcelable>()

    internal fun onChildSaveState(componentKey: String, state: Parcelable) {
        childSavedStates[componentKey] = state
    }

    /**
     * Replacing the array rebinds every row through notifyDataSetChanged; no diffing of positions
     * is done.
     */
    var components = emptyArray<Component>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Refreshes every component whose key is contained in one of the successful call-to-action entries
    var callToActionSuccesses: Set<String> = emptySet()
        set(value) {
            field = value
            // The new set is stored before this point. The return on an empty set leaves the whole
            // setter, not just the loop, so no row is notified.
            components.forEachIndexed { index, component ->
                value?.let { ctaSet ->
                    if (ctaSet.isEmpty()) return
                    for (ctaKey in ctaSet) {
                        // Matching is by substring: an entry counts for a component when its text
                        // contains that component's key anywhere. The break keeps one row from
                        // being notified twice.
                        if (ctaKey.contains(component.getKey())) {
                            notifyItemChanged(getAdapterPosition(index))
                            break
                        }
                    }
                }
            }
        }

    protected open fun hasHeader() = false
    override fun getItemCount() = components.size + if (hasHeader()) 1 else 0
    override fun getItemViewType(index: Int): Int {
        if (hasHeader() && index == 0) return VIEW_TYPE_HEADER
        val dataIndex = getDataPosition(index)
        if (dataIndex in components.indices) {
            val component = components[dataIndex]
            return componentViewHelper.getComponentItemViewType(component)
        }
        // Reached for positions outside the array, which get the unknown holder and its empty
        // View.
        return VIEW_TYPE_UNKNOWN
    }

    /**
     * With a header, data index 0 sits at adapter position 1, and getDataPosition(1) returns 0.
     * With 3 components, getItemCount gives 4.
     */
    protected open fun getAdapterPosition(dataPosition: Int): Int = dataPosition + if (hasHeader()) 1 else 0
    protected open fun getDataPosition(adapterPosition: Int): Int =
        adapterPosition - if (hasHeader()) 1 else 0

    protected open fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UnknownViewHolder(View(parent.context))

    protected open fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
    }

    protected open fun onHeaderViewRecycled(viewHolder: RecyclerView.ViewHolder) {
    }

    internal fun onCreateUnknownViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UnknownViewHolder(View(parent.context))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lifecycle observer is registered once per created holder, not on each bind, so a
        // reused holder is not registered again.
        val viewHolder = componentViewHelper.createViewHolder(
            parent,
            viewType,
            ::onCreateHeaderViewHolder,
            ::onCreateUnknownViewHolder,
            ::onChildSaveState,
            callToActionListener
        )
        (viewHolder as? ComponentViewHolder<*>)?.let { componentViewHolder ->
            componentViewHolder.lifecycleObserver?.let { registerLifecycleAwareComponent(it) }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        if (getItemViewType(index) == VIEW_TYPE_HEADER) {
            onBindHeaderViewHolder(viewHolder)
            return
        }

        val dataIndex = getDataPosition(index)
        if (dataIndex in components.indices) {
            val component = components[dataIndex]
            (viewHolder as? LocalTaskViewHolder)
                ?.plusViewModel = plusViewModel
            // Local task holders already have the plus view model by this point. The current
            // success set is passed in so that a row refreshed by callToActionSuccesses can show
            // it.
            componentViewHelper.bindComponentViewHolder(
                holder = viewHolder,
                component = component,
                callToActionSuccesses = callToActionSuccesses,
                navController = navController
            )
            if(viewHolder is FeatureItemCarouselViewHolder) {
                val componentKey = component.getKey()
                // savedState is null when nothing has been saved for this key yet, and
                // onRestoreState receives that null.
                val savedState = childSavedStates[componentKey]
                viewHolder.onRestoreState(savedState)
            }
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder.itemViewType == VIEW_TYPE_HEADER) {
            onHeaderViewRecycled(viewHolder)
            return
        }
        if (viewHolder !is ComponentViewHolder<*>) {
            return
        }
        viewHolder.recycle()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(onScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(onScrollListener)
    }

    /**
     * Dragging stops auto-animation on visible rows and the idle state restarts it. Settling
     * matches neither branch, so the flag stays as dragging left it.
     */
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> updateAnimationForAutoAnimatingChildren(
                    recyclerView,
                    true
                )
                RecyclerView.SCROLL_STATE_DRAGGING -> updateAnimationForAutoAnimatingChildren(
                    recyclerView,
                    false
                )
            }
        }
    }

    private fun updateAnimationForAutoAnimatingChildren(
        recyclerView: RecyclerView, shouldAnimate: Boolean
    ) {
        components.forEachIndexed { index: Int, _ ->
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(getAdapterPosition(index))
            if (viewHolder != null && viewHolder is AutoAnimatingComponent) {
                viewHolder.isAutoAnimating = shouldAnimate
            }
        }
    }

    class UnknownViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val VIEW_TYPE_UNKNOWN = 1000
        const val VIEW_TYPE_HEADER = 1001
    }
}
