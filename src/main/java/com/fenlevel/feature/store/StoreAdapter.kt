package com.fenlevel.feature.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.feature.store.databinding.ItemStoreBinding
import com.fenlevel.shared.shop.model.ShopStock

/**
 * The shop list of the store finder. A row shows the shop's name, distance, opening state and, when a
 * book was given, its stock there; the local shop's pin is drawn in the primary colour, as on the map.
 * A tapped row (or the row of a tapped marker) is highlighted, and a tapped row is handed to the
 * listener when one is set.
 */
class StoreAdapter : RecyclerView.Adapter<StoreAdapter.ViewHolder>() {

    private var items: Array<ShopStock> = arrayOf()
    val shops: Array<ShopStock> get() = items

    private var localShopId: Int? = null
    private var selectedPosition = RecyclerView.NO_POSITION
    private var storeSelectedListener: ((ShopStock) -> Unit)? = null

    fun setShops(shops: Array<ShopStock>) {
        items = shops
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun setLocalShopId(shopId: Int?) {
        localShopId = shopId
        notifyDataSetChanged()
    }

    fun setStoreSelectedListener(listener: (ShopStock) -> Unit) {
        storeSelectedListener = listener
    }

    /**
     * Moves the highlight to the row at [pos]; a position outside the list only clears it.
     */
    fun changeBackgroundOfSelected(pos: Int) {
        val previous = selectedPosition
        selectedPosition = if (pos in items.indices) pos else RecyclerView.NO_POSITION
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position == selectedPosition, items[position].shopId == localShopId)
    }

    inner class ViewHolder(private val binding: ItemStoreBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    changeBackgroundOfSelected(position)
                    storeSelectedListener?.invoke(items[position])
                }
            }
        }

        fun bind(shop: ShopStock, isSelected: Boolean, isLocalShop: Boolean) {
            val context = binding.root.context

            binding.root.setBackgroundColor(
                if (isSelected) ContextCompat.getColor(context, R.color.colorAccentLighter) else Color.TRANSPARENT
            )
            binding.textShop.text = shop.shopName
            binding.textHours.text = shop.shopOpenDescription
            binding.imageClock.setImageResource(R.drawable.ic_clock_black_24dp)
            binding.imagePin.setImageResource(
                if (isLocalShop) R.drawable.ic_location_primary_22dp else R.drawable.ic_location_black_22dp
            )
            binding.textDistance.isVisible = shop.distance != null
            binding.textDistance.text = shop.distance?.let { context.getString(R.string.text_distance_miles, it.toString()) }

            // The stock of the given book in this shop, if any.
            binding.linearFlash.removeAllViews()
            (shop.stockLevelMessage ?: shop.availabilityText)?.let { stock ->
                binding.linearFlash.addView(TextView(context).apply { text = stock })
            }
            binding.scrollFlashes.isVisible = binding.linearFlash.childCount > 0
        }
    }
}
