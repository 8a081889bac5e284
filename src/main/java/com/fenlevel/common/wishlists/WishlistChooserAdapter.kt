/*
 * Shows wishlists as rows with a title and a tick when the wishlist's id is in the local wishlist
 * cache. Tapping a row publishes that wishlist through selectedWishlist, and a long press hands it
 * to the constructor callback. Replacing wishlists or calling notifyWishlistStateChange redraws
 * every row. Each holder gets its click callbacks once at creation, then has its title, tick and
 * listeners rebound for each position, and clears its icon image through Glide when recycled.
 */
package com.fenlevel.common.wishlists

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlevel.common.databinding.ItemWishlistBinding
import com.fenlevel.common.extension.displayTitle
import com.fenlevel.common.extension.context
import com.fenlevel.shared.productlist.model.ProductList

class WishlistChooserAdapter(
    private val onWishlistManagementSelected: (ProductList) -> Unit
) : RecyclerView.Adapter<WishlistChooserAdapter.WishlistViewHolder>(), WishlistStateChangeListener {

    /**
     * Written only by row taps; assigning value means taps must arrive on the main thread, which
     * click listeners do.
     */
    private val _selectedWishlist = MutableLiveData<ProductList>()
    val selectedWishlist: LiveData<ProductList> = _selectedWishlist

    var wishlists: List<ProductList> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The list is stored before notifying so the rebind reads the new items.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = wishlists.count()

    override fun notifyWishlistStateChange() {
        // Ticks are read from the cache at bind time, so a cache change can affect any row and all
        // are rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WishlistViewHolder, position: Int) {
        holder.bind(wishlists[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishlistViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemWishlistBinding.inflate(layoutInflater, parent, false)

        // Taps and long presses pass the bound ProductList, so the holder itself needs no position
        // lookup.
        return WishlistViewHolder(
                binding = binding,
                onWishlistClicked = { productList -> _selectedWishlist.value = productList },
                onWishlistLongClicked = onWishlistManagementSelected
        )
    }

    override fun onViewRecycled(holder: WishlistViewHolder) {
        holder.recycle()
    }

    class WishlistViewHolder(
            private val binding: ItemWishlistBinding,
            private val onWishlistClicked: (ProductList) -> Unit,
            private val onWishlistLongClicked: (ProductList) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun displayTick(wishlistId: Int) {
            // The cache must already be filled: a null result from cachedWishlistIds makes the !!
            // throw during binding.
            binding.imageIsOnWishlistCheckmark.isVisible = wishlistId in WishlistChooserWishlistLocalCache.cachedWishlistIds()!!.second
        }

        private fun displayTitle(title: String) {
            binding.textTitle.text = title
        }

        private fun setClickable(productList: ProductList) {
            val outValue = TypedValue()
            // Resolving selectableItemBackground from the theme gives each row the platform's
            // pressed feedback.
            binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            binding.root.setBackgroundResource(outValue.resourceId)

            binding.root.setOnClickListener {
                onWishlistClicked(productList)
            }
            binding.root.setOnLongClickListener {
                onWishlistLongClicked(productList)
                // Returning true consumes the long press, so no ordinary click fires after it.
                true
            }
        }

        fun bind(wishlist: ProductList) {
            this.displayTitle(wishlist.displayTitle(binding.context))
            this.displayTick(wishlist.id)
            this.setClickable(wishlist)
        }

        fun recycle() {
            // Cancels any Glide request tied to the icon view so a reused row does not show a
            // stale image.
            Glide.with(binding.root).clear(binding.imageIcon)
        }
    }
}
