package com.fenlevel.common.component.bannercarousel

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.databinding.ItemBannerCarouselImageBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.BannerCarouselItem
import androidx.navigation.NavController

/**
 * Binds a single carousel page: one image, its alt text and an optional link.
 */
class BannerCarouselItemViewHolder(
    private val binding: ItemBannerCarouselImageBinding,
    private val navController: NavController
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Updates the view holder with a given carousel item.
     *
     * @param item The carousel item to bind.
     */
    fun bind(item: BannerCarouselItem) {
        // Prefer the `small` image if it exists, otherwise fall back to `large`.
        val imageUrl = item.image.small?.url ?: item.image.large.url
        // Alt text uses the same small-then-large preference as the URL.
        val altText = item.image.small?.altText ?: item.image.large.altText
        Glide.with(binding.root)
            .load(imageUrl)
            .into(binding.image)

        binding.image.contentDescription = altText

        item.link?.let { link ->
            binding.root.setOnClickListener {
                navController.safeNavigate(link)
            }
        } ?: binding.root.setOnClickListener(null)
    }

    /**
     * Cleans up before view is recycled.
     */
    fun recycle() {
        // Free up resources by clearing Glide's reference to the original bitmap.
        Glide.with(binding.root).clear(binding.image)
    }
}
