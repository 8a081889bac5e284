/*
 * Shows local task cards as a horizontal carousel that snaps to one card at a time, with page dots
 * underneath. The init block attaches a LinearSnapHelper once and a scroll listener that passes
 * each newly snapped position to PageControl. Each bind filters the items, creates a new layout
 * manager and adapter, and sets up the dots. The caller must assign plusViewModel before bind.
 * recycle uses the adapter, so it only works after bind has run.
 */
package com.fenlevel.common.component.localtask

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentLocalTaskBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.hasPlusCard
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.OnSnapPositionChangeListener
import com.fenlevel.common.util.SnapOnScrollListener
import com.fenlevel.common.widget.PageControl
import com.fenlevel.shared.model.LocalTaskComponent
import com.fenlevel.shared.model.LocalTaskItem

class LocalTaskViewHolder(
    private val binding: ComponentLocalTaskBinding
) : ComponentViewHolder<LocalTaskComponent>(binding.root) {
    companion object {
        /**
         * Inflates the carousel layout and attaches it to root only when attachToRoot is true.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): LocalTaskViewHolder {
            val binding = ComponentLocalTaskBinding.inflate(inflater, root, attachToRoot)

            return LocalTaskViewHolder(binding)
        }
    }

    private val snapHelper = LinearSnapHelper()
    private val pageControl = PageControl(binding.linearDots)
    /**
     * Both are lateinit and are recreated on every bind.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: LocalTaskAdapter

    /**
     * This holder never assigns it; the owner must set it before bind, which reads it and also
     * hands it to the adapter.
     */
    lateinit var plusViewModel: MyPlusViewModel

    init {
        // Attaching here in init means snapping is set up once per holder, not again on each bind.
        snapHelper.attachToRecyclerView(binding.recyclerItems)

        val onSnapPositionChangeListener: OnSnapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                // The highlighted dot follows the card the carousel snapped to.
                pageControl.currentIndex = position
            }
        }

        val rvScrollListener: SnapOnScrollListener = SnapOnScrollListener(snapHelper,
            onSnapPositionChangeListener)

        binding.recyclerItems.addOnScrollListener(rvScrollListener)
    }

    override fun recycle() {
        // Empties the adapter, which redraws it. Because viewAdapter is lateinit, this throws if
        // bind never ran.
        viewAdapter.items = arrayOf()
    }

    /**
     * Lets several carousels reuse card views from one shared pool.
     */
    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(component: LocalTaskComponent, isFreeTrialActive: Boolean, navController: NavController) {
        // Loyalty balance cards are kept only when hasPlusCard is exactly true; a null value, null
        // data or false removes them. For example, items [CUSTOM, LOYALTY_BALANCE, CUSTOM] without
        // a card leave two cards.
        val items = when (plusViewModel.myplusDetails.value?.data()?.hasPlusCard()) {
            true -> {
                component.items
            }

            else -> {
                component.items.filter { it.type != LocalTaskItem.DisplayType.LOYALTY_BALANCE }
            }
        }

        viewManager = LinearLayoutManager(binding.context, LinearLayoutManager.HORIZONTAL,
            false)
        viewAdapter = LocalTaskAdapter(plusViewModel).apply {
            this.items = items.toTypedArray()
        }

        binding.recyclerItems.apply {
            // Declares that the carousel's size does not depend on its adapter contents.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        // Dots appear only for two or more cards after filtering. With two cards, setup(2) is
        // called; with one or zero cards, the dots are hidden.
        if (items.size > 1) {
            pageControl.setup(items.size)
            binding.linearDots.isVisible = true
        } else {
            binding.linearDots.isVisible = false
        }
    }
}
