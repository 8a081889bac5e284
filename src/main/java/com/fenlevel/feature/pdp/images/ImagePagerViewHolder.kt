/*
 * Shows one pager image and turns a tap into navigation to the full-screen gallery. bind loads the
 * large image with Glide, sets its alt text and attaches a click listener that carries the gallery
 * model. recycle undoes both the load and the description. The accessibility delegate is installed
 * once in init and makes the item announce itself as an image with a full-screen action.
 */
package com.fenlevel.feature.pdp.images

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.feature.pdp.PdpFragmentDirections
import com.fenlevel.feature.pdp.R
import com.fenlevel.feature.pdp.databinding.ItemImageBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.pdp.ImageGalleryModel
import com.fenlevel.shared.book.model.Images

class ImagePagerViewHolder(
    private val binding: ItemImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind, so the click listener and description are replaced each time rather than
     * added to.
     */
    fun bind(item: Images, imageGalleryNavigationModel: ImageGalleryModel, navController: NavController) {
        Glide
            .with(binding.root)
            .load(item.large.url)
            .into(binding.image)

        binding.root.contentDescription = item.large.altText
        binding.root.setOnClickListener {
            navController.safeNavigate(
                directions = PdpFragmentDirections.actionToImageGallery(imageGalleryNavigationModel)
            )
        }
    }

    /**
     * Glide's clear cancels any pending request into the view, so a slow load for an earlier item
     * cannot land on a reused holder.
     */
    fun recycle() {
        Glide.with(binding.root).clear(binding.image)
        binding.root.contentDescription = null
    }

    init {
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Reporting the ImageView class name with a custom role description lets
                    // screen readers present the clickable root as an image.
                    info.className = ImageView::class.java.name
                    info.roleDescription =
                        itemView.context.getString(R.string.role_description_image)
                    // Labels the existing click action so the screen reader announces that
                    // activating it opens the image full screen.
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            itemView.context.getString(R.string.action_image_full_screen)
                        )
                    )
                }
            })
    }
}
