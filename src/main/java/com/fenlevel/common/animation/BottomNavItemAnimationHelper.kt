/*
 * Animates adding an item to a bottom navigation tab. A cover image view is placed in a
 * CoordinatorLayout at a start point, loaded with Glide, faded in, slid down and then removed. The
 * tab icon then crossfades to an alternate drawable, pulses up and back, and crossfades again.
 * Each stage starts from the previous stage's end callback, so the caller's completion runs after
 * the whole chain, or right after the view is removed if the image fails to load.
 */
package com.fenlevel.common.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenlevel.common.R
import com.fenlevel.shared.model.Image

class BottomNavItemAnimationHelper {
    companion object {
        /**
         * Width of the cover image in dp; getImageLoadParams converts it to pixels, e.g. 90 px at
         * a display density of 2.0, and leaves the height to wrap content.
         */
        const val COVER_IMAGE_WIDTH = 45f
    }

    private fun getImageLoadParams(context: Context) : LayoutParams {
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            COVER_IMAGE_WIDTH,
            context.resources.displayMetrics
        ).toInt()

        return LayoutParams(width, LayoutParams.WRAP_CONTENT)
    }

    private fun createImageView(context: Context, startPoint: Point): ImageView {
        val coverImageView = ImageView(context)
        coverImageView.layoutParams = getImageLoadParams(context)
        // Lets the height follow the loaded image's aspect ratio within the fixed width.
        coverImageView.adjustViewBounds = true
        coverImageView.x = startPoint.x.toFloat()  - coverImageView.width
        coverImageView.y = startPoint.y.toFloat()
        return coverImageView
    }

    private fun loadImageWithGlide(
        context: Context,
        coverImage: Image,
        coverImageView: ImageView,
        completion: () -> Unit,
        errorCompletion: () -> Unit
    ) {
        val requestBuilder = Glide
            .with(context)
            .load(coverImage.url)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide still apply its own failure handling to the target
                // after errorCompletion runs.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e("Glide", "Failed to load image", e)
                    errorCompletion()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The drawable is set by hand because onResourceReady returns true, which
                    // tells Glide not to set the resource on the target itself.
                    coverImageView.setImageDrawable(resource)
                    Log.d("Glide", "Image loaded successfully")
                    completion()
                    return true
                }
            })

        requestBuilder.into(coverImageView)
    }

    private fun setImageViewProperties(coverImageView: ImageView) {
        coverImageView.visibility = View.VISIBLE
        // Starting at zero alpha gives startFadeInAnimation something to fade from.
        coverImageView.alpha = 0f
    }

    private fun setTabIconDrawableToAnimate(
        context: Context,
        tabMenuItem: MenuItem,
        tabItemInitialIcon: Drawable?,
        reversed: Boolean
    ) {
        // The layer order is the alternate tab icon, when getAnimationTabIcon has one, then the
        // given icon; the TransitionDrawable shows the first layer and crossfades to the second
        // over 1000 ms, and reversed swaps the two layers.
        val transitionDrawables = mutableListOf<Drawable>()
        // The menu title must be a String here, since the cast fails for any other CharSequence.
        getAnimationTabIcon(context, tabMenuItem.title as String)?.let { icon ->
            transitionDrawables.add(icon)
        }
        tabItemInitialIcon?.let {
            transitionDrawables.add(it)
        }
        val transitionDrawable: TransitionDrawable = if (reversed) {
            TransitionDrawable(transitionDrawables.toTypedArray().reversedArray())
        } else {
            TransitionDrawable(transitionDrawables.toTypedArray())
        }
        tabMenuItem.icon = transitionDrawable
        transitionDrawable.startTransition(1000)
    }

    private fun getAnimationTabIcon(context: Context, tabName: String): Drawable? {
        // Only the wishlists tab, matched by its localized title, has an alternate icon; any other
        // title yields null.
        return when (tabName) {
            context.getString(R.string.wishlists) -> context.getDrawable(R.drawable.ic_wishlist_selected_24dp)
            else -> return null
        }
    }

    private fun startTranslationAnimation(
        coverImageView: ImageView,
        coordinatorLayout: CoordinatorLayout,
        startPoint: Point,
        completion: () -> Unit
    ) {
        // The slide distance scales with the start height, e.g. a startPoint.y of 400 gives a
        // translationY of 600 px.
        val translationY = startPoint.y * 1.5f

        val animator = coverImageView.animate().translationY(translationY)
        // View.animate returns the same animator each time for a given view, so this listener
        // replaces the fade-in one; without that, the fade's completion would fire again when the
        // slide ends.
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The cover view was added in showAddToTabAnimation and is removed here once the
                // slide has ended, or earlier if the image fails to load.
                coordinatorLayout.removeView(coverImageView)
                completion()
            }
        })
    }

    private fun startFadeInAnimation(coverImageView: ImageView, completion: () -> Unit) {
        val animator = coverImageView.animate().alpha(1f)
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                completion()
            }
        })
    }

    /**
     * Animates both scale axes together from their current values to value after startDelay ms,
     * then calls completion.
     */
    private fun scaleTabIcon(addToTabView: View, value: Float, startDelay: Long, completion: () -> Unit) {
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(addToTabView, "scaleX", value)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(addToTabView, "scaleY", value)
        val scaleUpAnimation: AnimatorSet = AnimatorSet()
        scaleUpAnimation.startDelay = startDelay
        scaleUpAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                completion()
            }
        })
        scaleUpAnimation.playTogether(scaleX, scaleY)
        scaleUpAnimation.start()
    }

    private fun startTabItemAnimation(context: Context, tabMenuItem: MenuItem, addToTabView: View, completion: () -> Unit) {
        // Captured before the icon is replaced, so both transitions are built from the original
        // icon rather than from a TransitionDrawable.
        val tabItemInitialIcon = tabMenuItem.icon

        setTabIconDrawableToAnimate(context, tabMenuItem, tabItemInitialIcon, false)
        // Scale to 1.1 after 1 ms, then back to 1.0 after 100 ms; only after that do the reversed
        // crossfade and the caller's completion run.
        scaleTabIcon(addToTabView, 1.1f, 1) {
            scaleTabIcon(addToTabView, 1.0f, 100) {
                setTabIconDrawableToAnimate(context, tabMenuItem, tabItemInitialIcon, true)
                completion.invoke()
            }
        }
    }

    fun showAddToTabAnimation(
        context: Context,
        coverImage: Image,
        startPoint: Point,
        parent: CoordinatorLayout,
        tabMenuItem: MenuItem,
        tabItemView: View,
        completion: () -> Unit
    ) {
        val coverImageView = createImageView(context, startPoint)
        // Added before loading; both the end of the slide and the load-failure path remove it from
        // the parent.
        parent.addView(coverImageView)

        loadImageWithGlide(
            context,
            coverImage,
            coverImageView,
            completion = {
                setImageViewProperties(coverImageView)

                startFadeInAnimation(coverImageView) {
                    startTranslationAnimation(coverImageView, parent, startPoint) {
                        startTabItemAnimation(context, tabMenuItem, tabItemView) {
                            completion.invoke()
                        }
                    }
                }
            },
            errorCompletion = {
                parent.removeView(coverImageView)
                completion.invoke()
            }
        )
    }
}
