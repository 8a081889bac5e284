/*
 * Shows one zoomable image in the gallery. Each bind cancels this holder's previous Glide request,
 * shows a black placeholder, then loads the large image URL into a custom target that swaps the
 * drawable in when it is ready. The init block makes the view describe itself to accessibility
 * services as an image and maps the click action to a zoom toggle. recycle clears Glide state for
 * the view and drops the content description.
 */
package com.fenlevel.feature.pdp.images.imagegallery

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlevel.feature.pdp.R
import com.fenlevel.shared.book.model.Images
import com.ortiz.touchview.TouchImageView

class TouchImageViewHolder(
    private val touchImageView: TouchImageView
) : RecyclerView.ViewHolder(touchImageView) {

    /**
     * Kept so the next bind can cancel this holder's earlier request; without it, a slow load for
     * a previous item could overwrite the new image.
     */
    private var target: CustomTarget<Drawable>? = null

    init {
        ViewCompat.setAccessibilityDelegate(
            touchImageView,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Reporting ImageView instead of the library's view class lets accessibility
                    // services present the view as an ordinary image.
                    info.className = ImageView::class.java.name
                    info.roleDescription = itemView.context.getString(R.string.role_description_image)
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            itemView.context.getString(R.string.action_zoom_image)
                        )
                    )

                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    return when (action) {
                        AccessibilityNodeInfoCompat.ACTION_CLICK -> {
                            // Toggle between the minimum zoom and the double-tap (or maximum) zoom
                            val scale = if (touchImageView.doubleTapScale != 0.0f) touchImageView.doubleTapScale
                            else touchImageView.maxZoom

                            // Example: with minZoom 1, doubleTapScale 0 and maxZoom 3, a click at
                            // zoom 1 zooms to 3, and a second click returns to 1.
                            val zoom = if (touchImageView.currentZoom != touchImageView.minZoom) touchImageView.minZoom
                            else scale

                            // The 0.5f, 0.5f focus point centres the zoom on the image.
                            touchImageView.setZoom(zoom, 0.5f, 0.5f)
                            // Returning true marks the action as handled, so the default click
                            // behaviour is not also run.
                            true

                        }
                        else -> super.performAccessibilityAction(host, action, args)
                    }
                }
            }
        )
    }

    fun bind(item: Images) {
        val url = item.large.url
        touchImageView.contentDescription = item.large.altText
        // Cancels the earlier request before a new one starts, so a late result cannot replace the
        // image for the newly bound item.
        Glide.with(touchImageView).clear(target)
        // The black placeholder hides the previous item's image while the new one loads.
        touchImageView.setImageDrawable(ColorDrawable(itemView.context.getColor(R.color.black)))

        target = Glide
            .with(touchImageView)
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                // Glide calls this when the request is cleared, so the view stops showing a
                // resource that Glide has released.
                override fun onLoadCleared(drawable: Drawable?) {
                    touchImageView.setImageDrawable(drawable)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    touchImageView.setImageDrawable(resource)
                }
            })
    }

    fun recycle() {
        Glide.with(touchImageView).clear(touchImageView)
        touchImageView.contentDescription = null
    }
}
