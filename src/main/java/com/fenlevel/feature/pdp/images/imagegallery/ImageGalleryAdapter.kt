/*
 * Binds each Images item to a zoomable TouchImageView built in code and reuses the pager's diff
 * callback. The touch listener decides on each event whether the image or the enclosing pager owns
 * the gesture. This lets a zoomed image pan without the pager swiping to another page.
 */
package com.fenlevel.feature.pdp.images.imagegallery

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenlevel.feature.pdp.images.ImagesDiffItemCallback
import com.fenlevel.shared.book.model.Images
import com.ortiz.touchview.TouchImageView

class ImageGalleryAdapter :
    ListAdapter<Images, TouchImageViewHolder>(ImagesDiffItemCallback) {

    override fun onBindViewHolder(holder: TouchImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TouchImageViewHolder {
        // No layout is inflated here. MATCH_PARENT in both directions is what ViewPager2 requires
        // of every page.
        val imageView = TouchImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setOnTouchListener { v, event ->
                when {
                    // single finger on an image that cannot pan both ways: consume the event
                    event.pointerCount < 2
                            && (!v.canScrollHorizontally(1) || !canScrollHorizontally(-1)) -> true
                    // otherwise keep the pager from intercepting until the finger is lifted
                    else -> {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                // Returning false still lets TouchImageView handle the drag or
                                // pinch itself while the pager is blocked from intercepting.
                                parent.requestDisallowInterceptTouchEvent(true)
                                false
                            }
                            MotionEvent.ACTION_UP -> {
                                // Releasing the lock when the finger lifts hands later gestures
                                // back to the pager.
                                parent.requestDisallowInterceptTouchEvent(false)
                                true
                            }
                            else -> true
                        }
                    }
                }
            }
        }
        return TouchImageViewHolder(imageView)
    }

    override fun onViewRecycled(holder: TouchImageViewHolder) {
        holder.recycle()
    }
}
