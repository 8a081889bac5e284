/*
 * Binds a StandardComponent to a header (title, subtitle, link button) over a horizontal
 * RecyclerView of its items. bind builds a new GridLayoutManager, span lookup and StandardAdapter
 * on every call, picks one of three item decorations and sizes the list, all according to the
 * component's display type. Single-row types (FULL, HALF, THIRD, QUARTER) use one grid row, while
 * SMALL_GRID, MIXED_GRID and WISH_LIST use two. recycle undoes the decoration that bind added and
 * clears the adapter's items, so it must only run after a bind.
 */
package com.fenlevel.common.component.standard

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentStandardBinding
import com.fenlevel.common.extension.context
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.StandardComponent

class StandardViewHolder(
    private val binding: ComponentStandardBinding,
    standardViewHelper: StandardViewHelper
) : ComponentViewHolder<StandardComponent>(binding.root) {

    /**
     * Both are set only inside bind; recycle reads viewAdapter, so calling recycle on a holder
     * that was never bound throws UninitializedPropertyAccessException.
     */
    private lateinit var viewAdapter: StandardAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * The decorations are created once per holder and reused, so recycle can remove exactly the
     * instance that bind added.
     */
    private val itemDecorator = standardViewHelper.getItemDecorator(binding.context)
    private val gridItemDecorator = standardViewHelper.getGridItemDecorator(binding.context)
    /**
     * Used for FULL only: the first item gets a large left margin, later items none, and every
     * item a large right margin, so neighbours end up one large margin apart.
     */
    private val fullStandardItemDecorator = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = if (parent.getChildAdapterPosition(view) != 0) {
                binding.context.resources.getDimension(R.dimen.item_margin_none)
            } else {
                binding.context.resources.getDimension(R.dimen.item_margin_large)
            }.toInt()
            outRect.right = binding.context.resources
                .getDimension(R.dimen.item_margin_large).toInt()
        }
    }

    /**
     * Each bind adds one decoration, so all three are removed here; without this, decorations
     * would pile up and offsets grow each time the holder is rebound.
     */
    override fun recycle() {
        binding.recyclerItems.removeItemDecoration(gridItemDecorator)
        binding.recyclerItems.removeItemDecoration(itemDecorator)
        binding.recyclerItems.removeItemDecoration(fullStandardItemDecorator)
        viewAdapter.items = arrayOf()
    }

    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(
        component: StandardComponent,
        showAll: Boolean,
        navController: NavController
    ) {
        if (!component.title.isNullOrBlank()) {
            binding.textTitle.text = component.title
            binding.textTitle.visibility = VISIBLE
        } else {
            binding.textTitle.visibility = GONE
        }

        if (!component.subTitle.isNullOrBlank()) {
            binding.textSubTitle.text = component.subTitle
            binding.textSubTitle.visibility = VISIBLE
        } else {
            binding.textSubTitle.visibility = GONE
        }

        val link = component.link
        // An empty wish list hides the link button even when the component has a link.
        val emptyWishList = (component.displayType == StandardComponent.DisplayType.WISH_LIST && component.items.isEmpty())

        if (link != null && !emptyWishList) {
            binding.buttonLink.text = link.text
            binding.buttonLink.setOnClickListener {
                navController.safeNavigate(link)
            }
            binding.buttonLink.visibility = VISIBLE
        } else {
            binding.buttonLink.visibility = GONE
        }

        // With a horizontal GridLayoutManager the span count is the number of rows, so this
        // chooses a one-row strip or a two-row grid.
        val spanSizes = when (component.displayType) {
            StandardComponent.DisplayType.FULL,
            StandardComponent.DisplayType.HALF,
            StandardComponent.DisplayType.THIRD,
            StandardComponent.DisplayType.QUARTER -> 1
            StandardComponent.DisplayType.SMALL_GRID,
            StandardComponent.DisplayType.MIXED_GRID,
            StandardComponent.DisplayType.WISH_LIST -> 2
        }

        val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (component.displayType) {
                        StandardComponent.DisplayType.FULL,
                        StandardComponent.DisplayType.HALF,
                        StandardComponent.DisplayType.THIRD,
                        StandardComponent.DisplayType.QUARTER,
                        StandardComponent.DisplayType.SMALL_GRID -> 1
                        // Every fifth position fills both rows and the rest fill one each:
                        // positions 0 and 5 are tall, and positions 1 to 4 form a two-by-two block
                        // between them.
                        StandardComponent.DisplayType.MIXED_GRID,
                        StandardComponent.DisplayType.WISH_LIST -> {
                            when {
                                (position % MIXED_GRID_LARGE_ITEM_POSITION) == 0 -> 2
                                else -> 1
                            }
                        }
                    }
                }

                // Span index caching is enabled only for the two-row types, where span sizes are
                // computed per position.
                override fun isSpanIndexCacheEnabled() = when (component.displayType) {
                    StandardComponent.DisplayType.SMALL_GRID,
                    StandardComponent.DisplayType.MIXED_GRID,
                    StandardComponent.DisplayType.WISH_LIST -> true
                    else -> false
                }
            }

        // This is rebuilt on every bind because the span count and lookup depend on the display
        // type of the bound component.
        viewManager = GridLayoutManager(binding.context, spanSizes, RecyclerView.HORIZONTAL, false)
            .apply { this.spanSizeLookup = spanSizeLookup }

        viewAdapter = StandardAdapter(component.displayType, spanSizeLookup).apply {
            items = component.items.toTypedArray()
            // Only the WISH_LIST type turns placeholder padding on.
            shouldPadListWithPlaceholders = (
                component.displayType == StandardComponent.DisplayType.WISH_LIST
            )
        }

        binding.recyclerItems.apply {
            // improve performance if we know that changes in content
            // do not change the size of the RecyclerView
            setHasFixedSize(true)

            // use a grid layout manager
            layoutManager = viewManager

            // specify an adapter
            adapter = viewAdapter

            // Exactly one decoration is added per bind, and it must be one of the three that
            // recycle removes.
            addItemDecoration(
                when (component.displayType) {
                    StandardComponent.DisplayType.FULL -> fullStandardItemDecorator
                    StandardComponent.DisplayType.HALF,
                    StandardComponent.DisplayType.THIRD,
                    StandardComponent.DisplayType.QUARTER -> itemDecorator
                    StandardComponent.DisplayType.SMALL_GRID,
                    StandardComponent.DisplayType.MIXED_GRID,
                    StandardComponent.DisplayType.WISH_LIST -> gridItemDecorator
                    else -> itemDecorator
                }
            )
        }

        // QUARTER and the grid types get a fixed height from resources; every other type wraps its
        // content.
        var height = getHeightForComponent(component.displayType)
        (binding.recyclerItems.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.height = height
            // A top margin is used only when the header has some content and a non-empty subtitle;
            // otherwise it is zero.
            val marginTop =
                if (hasNoTopContent(component)) null
                else if (component.subTitle.isNullOrEmpty()) null
                else binding.context.resources.getDimension(R.dimen.item_margin_large)
            this.topMargin = marginTop?.toInt() ?: 0
            // The params are assigned back so the new height and margin take effect.
            binding.recyclerItems.layoutParams = this
        }
    }

    private fun getHeightForComponent(
        displayType: StandardComponent.DisplayType
    ): Int {
        // For example, HALF falls into the else branch and returns WRAP_CONTENT directly, skipping
        // the Float conversion below.
        val height: Float = when (displayType) {
            StandardComponent.DisplayType.QUARTER -> binding.context.resources.getDimension(R.dimen.height_component_standard_quarter)
            StandardComponent.DisplayType.SMALL_GRID,
            StandardComponent.DisplayType.WISH_LIST,
            StandardComponent.DisplayType.MIXED_GRID -> binding.context.resources.getDimension(R.dimen.height_component_standard_grid)
            else -> return ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        return height.toInt()
    }

    /**
     * True only when the title and subtitle are both blank or null and there is no link.
     */
    private fun hasNoTopContent(component: StandardComponent) =
        if (component.title.isNullOrBlank() &&
            component.subTitle.isNullOrBlank() &&
            component.link == null
        ) true else false

    companion object {

        /**
         * Span lookup divisor: positions that divide evenly by this value take both grid rows.
         */
        private const val MIXED_GRID_LARGE_ITEM_POSITION = 5

        /**
         * The holder is not attached to root unless asked, and the inflater defaults to one from
         * root's context.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): StandardViewHolder {
            return StandardViewHolder(
                ComponentStandardBinding.inflate(inflater, root, attachToRoot),
                StandardViewHelper()
            )
        }
    }
}
