/*
 * Shows a titled horizontal carousel as one component. It is built through the companion factory,
 * and bind sets the title and an optional header link button. Bind also installs a fresh item
 * adapter and the spacing decoration on the inner list. Bind has to run before recycle, because
 * the adapter is only set in bind. Recycle removes the decoration and empties the adapter.
 */
package com.fenlevel.common.component.linkcarousel

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentLinkCarouselBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.PositionAwareItemDecoration
import com.fenlevel.common.util.PositionType
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.LinkCarouselComponent

internal class LinkCarouselViewHolder(
    private val binding: ComponentLinkCarouselBinding,
) : ComponentViewHolder<LinkCarouselComponent>(binding.root) {

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToParent: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): LinkCarouselViewHolder =
            ComponentLinkCarouselBinding.inflate(inflater, root, attachToParent).let {
                LinkCarouselViewHolder(it)
            }
    }

    /**
     * Calling recycle before the first bind throws, because this is assigned only in bind.
     */
    private lateinit var viewAdapter: LinkCarouselAdapter

    /**
     * The first item gets a large left margin and the later items a small one, while only the last
     * item gets a right margin, a large one. For example, three items get left margins of large,
     * small and small and right margins of 0, 0 and large. A single item gets large margins on
     * both sides.
     */
    private val itemDecorator = object : PositionAwareItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
            getPositionType(parent, view).let { positionType ->
                binding.context.resources.run {
                    outRect.left = when (positionType) {
                        PositionType.ONLY, PositionType.FIRST -> getDimensionPixelSize(R.dimen.item_margin_large)
                        PositionType.MIDDLE, PositionType.LAST -> getDimensionPixelSize(R.dimen.item_margin_small)
                    }
                    outRect.right = when (positionType) {
                        PositionType.ONLY, PositionType.LAST -> getDimensionPixelSize(R.dimen.item_margin_large)
                        PositionType.FIRST, PositionType.MIDDLE -> 0
                    }
                }
            }
    }

    override fun recycle() {
        // Bind adds this same decoration each time. This removal keeps the decoration from being
        // attached twice, which would make the offsets stack.
        binding.recyclerItems.removeItemDecoration(itemDecorator)
        viewAdapter.items = arrayOf()
    }

    /**
     * A shared pool lets item views be reused across several carousels.
     */
    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(component: LinkCarouselComponent, animate: Boolean, navController: NavController): Unit =
        with(binding) {
            textTitle.text = component.title
            // With no link, the button is set to GONE so that it takes up no space in the layout.
            component.link?.let {
                buttonLink.run {
                    text = it.text
                    // Here the lambda's own parameter is the clicked view, so `it` still refers to
                    // the link.
                    setOnClickListener { _ -> navController.safeNavigate(it) }
                    visibility = View.VISIBLE
                }
            }
                ?: run { buttonLink.visibility = View.GONE }

            // The item style is fixed when the adapter is built, so a new adapter is created on
            // each bind to pick up this component's style.
            viewAdapter = LinkCarouselAdapter(component.itemStyle).apply { items = component.items.toTypedArray() }

            recyclerItems.run {
                // This tells RecyclerView that changes to its content do not change its own size,
                // so it can skip laying itself out again.
                setHasFixedSize(true)
                adapter = viewAdapter
                addItemDecoration(itemDecorator)
            }
        }
}
