package com.fenlevel.common.component.banner

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentBannerBinding
import com.fenlevel.common.extension.context
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.BannerComponent
import androidx.navigation.NavController

/**
 * Shows one banner image with an optional title and subtitle. The whole root becomes the tap
 * target when the component has a link.
 */
class BannerViewHolder(private val binding: ComponentBannerBinding) : ComponentViewHolder<BannerComponent>(binding.root) {

    /**
     * Inflates the view holder from a layout xml file, and returns an instance of BannerViewHolder.
     *
     * @param root The parent ViewGroup.
     * @param attachToRoot Whether to attach the inflated layout to the parent.
     * @param inflater The LayoutInflater instance to use.
     * @return BannerViewHolder The BannerViewHolder instance.
     */
    companion object {
        fun inflateAndCreate(root: ViewGroup, attachToRoot: Boolean = false, inflater: LayoutInflater = LayoutInflater.from(root.context)): BannerViewHolder {
            return BannerViewHolder(ComponentBannerBinding.inflate(inflater, root, attachToRoot))
        }
    }

    /**
     * Cleans up before view is recycled.
     */
    public override fun recycle() {
        // Free up resources by clearing Glide's reference to the original bitmap.
        Glide.with(binding.root).clear(binding.image)
    }

    /**
     * Updates the view holder with a given component.
     *
     * @param component The banner component object.
     */
    public override fun bind(component: BannerComponent, isTablet: Boolean, navController: NavController) {
        binding.textTitle.text = component.title
        binding.textSubtitle.text = component.subTitle
        // Visibility is set in both branches because holders are reused. A null or blank title is
        // GONE, so it reserves no space.
        if (component.title.isNullOrBlank()) {
            binding.textTitle.visibility = View.GONE
        } else {
            binding.textTitle.visibility = View.VISIBLE
        }
        if (component.subTitle.isNullOrBlank()) {
            binding.textSubtitle.visibility = View.GONE
        } else {
            binding.textSubtitle.visibility = View.VISIBLE
        }
        Glide.with(binding.root)
            .load(component.image.url)
            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
        binding.image.contentDescription = component.image.altText

        component.link?.let { link ->
            // Only make this clickable if there's a link to navigate to.
            binding.root.setOnClickListener {
                navController.safeNavigate(link)
            }
        } ?: run {
            binding.root.setOnClickListener(null)
        }
    }
}
