/*
 * Binds an image-and-text component: it sets the description, shows the title and subtitle only
 * when they have visible text, and loads the optional image with Glide. Without an image, the
 * image view is hidden. recycle cancels any pending Glide request and clears the image view, so a
 * reused holder does not show a previous component's picture.
 */
package com.fenlevel.common.component.imagetext

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentImageTextBinding
import com.fenlevel.common.extension.context
import com.fenlevel.shared.model.ImageTextComponent

class ImageTextViewHolder(private val binding: ComponentImageTextBinding):
    ComponentViewHolder<ImageTextComponent>(binding.root) {

    override fun recycle() {
        Glide.with(binding.root).clear(binding.image)
    }

    override fun bind(
        component: ImageTextComponent,
        isSelected: Boolean,
        navController: NavController
    ) {
        binding.textDescription.text = component.text
        binding.textTitle.text = component.title
        // The visibility is set both ways on each bind, because a reused holder may have hidden
        // the view for an earlier component.
        binding.textTitle.isGone = component.title.isNullOrBlank()
        binding.textSubtitle.text = component.subTitle
        binding.textSubtitle.isGone = component.subTitle.isNullOrBlank()

        // The image is loaded at its original pixel size rather than at the view's size, with a
        // solid loading-colour placeholder shown until it arrives. The alt text becomes the
        // content description.
        component.image?.let { image ->
            Glide.with(binding.root)
                .load(image.url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
            binding.image.contentDescription = image.altText
            binding.image.visibility = View.VISIBLE
        } ?: run {
            // No image means the view is hidden; any earlier load was already cleared in recycle.
            binding.image.visibility = View.GONE
        }
    }

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ) = ImageTextViewHolder(ComponentImageTextBinding.inflate(inflater, root, attachToRoot))
    }
}
