/*
 * Binds one carousel entry. It loads the entry's image through Glide, showing a loading-colour
 * placeholder, and shapes the image to match the style. It then sets the alt text and caption and
 * makes a click navigate to the entry's link. The adapter calls recycle when it recycles a row,
 * which clears that row's Glide request.
 */
package com.fenlevel.common.component.linkcarousel

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemLinkCarouselBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.LinkCarouselItem
import com.fenlevel.shared.model.LinkCarouselItemStyle

internal class LinkCarouselItemViewHolder(
    private val binding: ComponentItemLinkCarouselBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: LinkCarouselItem,
        itemStyle: LinkCarouselItemStyle,
    ) {
        Glide.with(binding.root)
            .load(item.image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.shapeableImage)

        // The shape is rebuilt from the current appearance model on every bind, so a reused holder
        // takes the new style instead of keeping the previous one.
        when (itemStyle) {
            // Cut corners of size zero give a plain rectangle with sharp corners.
            LinkCarouselItemStyle.SQUARE -> binding.shapeableImage.shapeAppearanceModel =
                binding.shapeableImage.shapeAppearanceModel.toBuilder()
                    .setAllCorners(CutCornerTreatment())
                    .setAllCornerSizes(0f)
                    .build()
            // Each corner's radius is half the bounds' size. For example, a 100 px square image
            // gets 50 px corners and becomes a circle.
            LinkCarouselItemStyle.CIRCLE -> binding.shapeableImage.shapeAppearanceModel =
                binding.shapeableImage.shapeAppearanceModel.toBuilder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(RelativeCornerSize(HALF))
                    .build()
        }

        binding.shapeableImage.contentDescription = item.image.altText
        binding.text.text = item.link.text
        // The listener is replaced on every bind, so a reused row navigates to the link of the
        // item it currently shows.
        binding.root.setOnClickListener {
            binding.findNavController().safeNavigate(item.link)
        }
    }

    fun recycle() {
        // Clearing the request here stops a load that is still running from writing an old image
        // into a view that has been reused.
        Glide.with(binding.root).clear(binding.shapeableImage)
    }

    companion object {
        private const val HALF = 0.5f
    }
}
