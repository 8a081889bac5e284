/*
 * Shows one wishlist component: a title, an item-count line, a see-all link, a management button
 * and a sideways-scrolling two-row preview grid of its items. bind() fills the texts and wires
 * clicks to the given NavController. It then builds a fresh span size lookup, GridLayoutManager
 * and WishlistAdapter and installs them on the inner RecyclerView. The same lookup instance goes
 * to both the layout manager and the adapter, so cell binding matches cell layout. recycle()
 * undoes what bind set up by removing the decoration and emptying the adapter, so it relies on
 * bind having run first.
 */
package com.fenlevel.common.component.wishlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.component.standard.StandardViewHelper
import com.fenlevel.common.databinding.ComponentWishlistBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.resources
import com.fenlevel.common.wishlists.WishlistChooserFragmentDirections
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.StandardItem
import com.fenlevel.shared.model.WishlistComponent
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType

class WishlistViewHolder(
    private val binding: ComponentWishlistBinding,
    standardViewHelper: StandardViewHelper
) : ComponentViewHolder<WishlistComponent>(binding.root) {

    /**
     * Built once per holder; bind adds it to the inner RecyclerView and recycle removes it again.
     */
    private val gridItemDecorator = standardViewHelper.getGridItemDecorator(binding.context)

    private lateinit var viewAdapter: WishlistAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * The plural resource picks its form from itemCount and also receives it as the format
     * argument; the default label carries its own trailing space, so non-default lists get no
     * leading space.
     */
    private fun getQuantityItemsString(context: Context, isDefault: Boolean, itemCount: Int): String {
        val defaultString = if (isDefault) "${context.getString(R.string.info_wishlist_default)} " else ""
        val itemsString = binding.resources.getQuantityString(R.plurals.wishlist_items, itemCount, itemCount)
        return "$defaultString$itemsString"
    }

    override fun recycle() {
        binding.recyclerItems.removeItemDecoration(gridItemDecorator)
        viewAdapter.items = emptyArray()
    }

    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(component: WishlistComponent, isSelected: Boolean, navController: NavController) {
        binding.textTitle.text = component.title
        binding.textItemsQuantity.text = getQuantityItemsString(binding.context, component.isDefault, component.itemCount)

        // Visibility is set on both branches because the holder is reused. An empty wishlist hides
        // the link, while otherwise the text, click target and accessibility label come from the
        // component's link and title.
        if (component.items.isEmpty()) {
            binding.buttonLink.isVisible = false
        } else {
            binding.buttonLink.text = component.link.text
            binding.buttonLink.setOnClickListener {
                navController.safeNavigate(component.link)
            }
            binding.buttonLink.contentDescription =
                binding.context.getString(R.string.content_desc_wishlist_see_all, component.title)
            binding.buttonLink.isVisible = true
        }

        // every fifth item takes up the full span
        val wishlistSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions 0, 5 and 10 return 2 and fill both rows of the horizontal grid;
                // positions 1 to 4 take one row each.
                return if ((position % MIXED_GRID_LARGE_ITEM_POSITION) == 0) {
                    2
                } else {
                    1
                }
            }

            // Caching span indices is allowed here because the span size depends only on the
            // position.
            override fun isSpanIndexCacheEnabled(): Boolean {
                return true
            }
        }
        // Two spans in HORIZONTAL orientation means two rows that scroll sideways.
        val gridLayoutManager = GridLayoutManager(binding.context, 2, RecyclerView.HORIZONTAL, false)
        gridLayoutManager.spanSizeLookup = wishlistSpanSizeLookup
        viewManager = gridLayoutManager

        viewAdapter = WishlistAdapter(wishlistSpanSizeLookup)
        viewAdapter.items = component.items.toTypedArray()

        // itemCount here is the number of items actually delivered in component.items, not
        // component.itemCount used for the text above; the click below also passes whether any
        // items exist.
        val productList = ProductList(
            component.wishListId,
            ProductListType.WISHLIST,
            component.title,
            isDefault = component.isDefault,
            shareUrl = component.shareUrl,
            isBookseller = false,
            itemCount = component.items.size
        )
        binding.buttonManagement.setOnClickListener {
            navController.safeNavigate(
                WishlistChooserFragmentDirections.actionToWishlistManagement(
                    productList,
                    component.items.isNotEmpty()
                )
            )
        }

        binding.recyclerItems.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            addItemDecoration(gridItemDecorator)
            // The cast requires the RecyclerView's parent to be a ConstraintLayout; height and top
            // margin are reapplied from dimension resources on every bind.
            val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.height =
                binding.context.resources.getDimension(R.dimen.height_component_standard_grid).toInt()
            constraintLayoutParams.topMargin =
                binding.context.resources.getDimension(R.dimen.item_margin_small).toInt()
            layoutParams = constraintLayoutParams
        }
    }

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): WishlistViewHolder {
            // attachToRoot defaults to false, the usual choice when a RecyclerView attaches holder
            // views itself.
            val binding = ComponentWishlistBinding.inflate(inflater, root, attachToRoot)
            return WishlistViewHolder(binding, StandardViewHelper())
        }

        private const val MIXED_GRID_LARGE_ITEM_POSITION = 5
    }

}
