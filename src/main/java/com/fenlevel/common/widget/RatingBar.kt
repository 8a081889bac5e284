/*
 * A rating bar that rebuilds its progress drawable so each bitmap or vector layer is drawn as a
 * horizontally repeating tile. The progress and secondary progress layers are clipped so they
 * reveal only part of the row. init runs this conversion once per instance, and
 * tileifyBitmapDrawable records the first tile it sees. onMeasure then uses that tile to size the
 * width. For indicator bars, setRating also publishes a spoken description of the rating.
 */
package com.fenlevel.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.VectorDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

import com.fenlevel.common.R

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class RatingBar : AppCompatRatingBar {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    /**
     * A new RoundRectShape is built on every read. Its radii are 4 raw pixels, not dp.
     */
    private val drawableShape: Shape?
        get() {
            val roundedCorners = 4
            val outerRadii = floatArrayOf(
                roundedCorners.toFloat(), roundedCorners.toFloat(),
                roundedCorners.toFloat(), roundedCorners.toFloat(),
                roundedCorners.toFloat(), roundedCorners.toFloat(),
                roundedCorners.toFloat(), roundedCorners.toFloat()
            )
            return RoundRectShape(outerRadii, null, null)
        }

    /**
     * Holds only the first bitmap tiled, which is usually from layer 0. If the layers differ in
     * size, that first layer alone decides the measured width.
     */
    private var sampleTile: Bitmap? = null

    private fun init() {
        // The `!!` requires the style to supply a progress drawable.
        progressDrawable = tileify(progressDrawable!!, false)

        // isIndicator is read once at construction, so changing it later does not add or remove
        // this delegate.
        if (isIndicator) {
            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.roleDescription = "RatingBar"
                }
            })
        }
    }

    // Turns bitmap and vector layers into repeating shader tiles so each star is drawn side by side
    private fun tileify(drawable: Drawable, clip: Boolean): Drawable? {
        // Any drawable type not listed is returned unchanged and is not tiled.
        return when (drawable) {
            is DrawableWrapper -> tileifyDrawableWrapper(drawable, clip)
            is LayerDrawable -> tileifyLayerDrawable(drawable)
            is BitmapDrawable -> tileifyBitmapDrawable(drawable, clip)
            is VectorDrawable -> tileifyBitmapDrawable(getBitmapDrawable(drawable), clip)
            else -> drawable
        }
    }

    /**
     * The vector is rasterized at its intrinsic size. Bitmap.createBitmap throws if that width or
     * height is not positive.
     */
    private fun getBitmapDrawable(drawable: VectorDrawable): BitmapDrawable {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    private fun tileifyBitmapDrawable(drawable: BitmapDrawable?, clip: Boolean): Drawable {
        val shapeDrawable: ShapeDrawable
        val tileBitmap = drawable!!.bitmap
        if (sampleTile == null) {
            sampleTile = tileBitmap
        }
        shapeDrawable = ShapeDrawable(drawableShape)
        shapeDrawable.paint.shader =
            BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        shapeDrawable.paint.colorFilter = drawable.paint.colorFilter

        // A ClipDrawable anchored at START shows a share of the width set by its level. For
        // example, with a rating of 2.5 of 5 the level is 5000 of 10000, so half the tiled row
        // shows.
        return if (clip) ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL) else shapeDrawable
    }

    private fun tileifyDrawableWrapper(wrapper: DrawableWrapper, clip: Boolean): Drawable {
        val tmp = wrapper.drawable
        if (tmp != null) {
            // The inner drawable is replaced in place, and the same wrapper object is returned.
            wrapper.drawable = tileify(tmp, clip)
        }

        return wrapper
    }

    private fun tileifyLayerDrawable(ld: LayerDrawable): LayerDrawable {
        val count = ld.numberOfLayers
        val outDrawables = ArrayList<Drawable>(count)
        (0 until count).forEach {
            val id = ld.getId(it)
            val drawable = ld.getDrawable(it)

            // Only the progress and secondary progress layers are clipped, so the background row
            // always shows in full. The `!!` holds because tileify returns its non-null input or a
            // new drawable.
            outDrawables.add(
                tileify(
                    drawable,
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )!!
            )
        }

        // The new LayerDrawable has no ids. They are copied by index so ProgressBar can still find
        // the progress layers.
        val newLayerDrawable = LayerDrawable(outDrawables.toTypedArray())
        (0 until newLayerDrawable.numberOfLayers).forEach {
            newLayerDrawable.setId(it, ld.getId(it))
        }

        return newLayerDrawable
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (sampleTile != null) {
            // For example, a 24px tile with 5 stars asks for 120px, resolved against the width
            // spec. The height comes from super.
            val width = sampleTile!!.width * numStars
            setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, 0), measuredHeight)
        }
    }

    override fun setRating(rating: Float) {
        super.setRating(rating)
        // The text is built from this.rating after super has stored the value.
        if (isIndicator) {
            val contentDescription = context
                .getString(R.string.stars_description, this.rating, numStars)

            // API 30 and above have stateDescription. Older versions fall back to the content
            // description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                stateDescription = contentDescription
            } else {
                setContentDescription(contentDescription)
            }
        }
    }
}
