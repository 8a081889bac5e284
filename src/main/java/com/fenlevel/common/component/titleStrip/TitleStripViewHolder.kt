/*
 * Renders a title strip with an optional background image under a colored overlay, a title, an
 * optional entry line and an optional tap target. bind sets each view state on every call,
 * covering both branches of each choice, so a reused holder keeps nothing from its previous
 * component. The overlay color comes from the component's color string, and the overlay's alpha
 * depends on whether an image is present.
 */
package com.fenlevel.common.component.titleStrip

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentTitleStripBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.TitleStripComponent

class TitleStripViewHolder
constructor(private val binding: ComponentTitleStripBinding)
: ComponentViewHolder<TitleStripComponent>(binding.root) {

    companion object {
        // overlay alpha used while a background image is shown
        const val OVERLAY_OPACITY = 0.8f

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): TitleStripViewHolder {
            val binding = ComponentTitleStripBinding.inflate(inflater, root, attachToRoot)
            return TitleStripViewHolder(binding)
        }
    }

    override fun recycle() {
    }

    override fun bind(component: TitleStripComponent, isLastItem: Boolean, navController: NavController) {
        // Setup background color
        if (component.backGroundColor.isNotEmpty()) {
            // An empty color string clears the overlay's background to transparent; transparent
            // is passed as the fallback color resource.
            binding.gradientOverlayView.setBackgroundColor(ColorUtils.parseColorSafely(
                binding.root.context,
                component.backGroundColor,
                android.R.color.transparent,
            ))
        } else {
            binding.gradientOverlayView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Setup background image
        val image = component.image
        // With an image, the overlay is drawn at 0.8 alpha so the picture shows through; without
        // one, the overlay is fully opaque and the image view is removed from layout.
        if (image != null) {
            binding.gradientOverlayView.alpha = OVERLAY_OPACITY
            // Glide is tied to the root view's lifecycle and loads the picture at its original
            // size rather than the view's size, showing a flat loading color until it arrives.
            Glide.with(binding.root)
                .load(image.url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
            binding.image.contentDescription = image.altText
            binding.image.visibility = View.VISIBLE
        } else {
            binding.gradientOverlayView.alpha = 1f
            binding.image.visibility = View.GONE
        }

        // Setup text color
        val textColor = ColorUtils.parseColorSafely(
            binding.root.context,
            component.textColor,
            android.R.color.primary_text_light,
        )

        binding.textTitle.setTextColor(textColor)
        binding.textEntry.setTextColor(textColor)

        // Setup text
        if (component.entry.isNullOrEmpty()) {
            binding.textEntry.visibility = View.GONE
            binding.textTitle.text = component.heroText
        } else {
            binding.textEntry.visibility = View.VISIBLE
            binding.textEntry.text = component.entry
            binding.textTitle.text = component.heroText
        }

        // Setup click listener
        binding.root.setOnClickListener(null)
        component.link?.let { link ->
            binding.root.setOnClickListener {
                navController.safeNavigate(link)
            }
        }
    }
}
