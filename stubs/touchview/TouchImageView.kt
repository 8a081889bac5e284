// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView), a zoomable ImageView that is
// served only from JitPack, which this registry does not reach. Only the members the app calls:
// the zoom limits, the current zoom, setZoom about a point of the image, and whether the zoomed
// image can still pan sideways. It has no touch gestures of its own.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var minZoom = 1f
    var maxZoom = 3f

    /** The zoom a double tap goes to; 0 means maxZoom. */
    var doubleTapScale = 0f

    /** 1 is the whole image fitted into the view. */
    var currentZoom = 1f
        private set

    private var focusX = 0.5f
    private var focusY = 0.5f

    /** Left edge and width of the drawn image, in view pixels, after the last layout of the matrix. */
    private var imageLeft = 0f
    private var imageWidth = 0f

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Zooms to [scale] (kept within the limits) with the image point ([focusX], [focusY]), as fractions of its size, centred. */
    fun setZoom(scale: Float, focusX: Float, focusY: Float) {
        currentZoom = scale.coerceIn(minZoom, maxZoom)
        this.focusX = focusX
        this.focusY = focusY
        updateImageMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageMatrix()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        if (imageWidth <= width) return false
        return if (direction < 0) imageLeft < 0f else imageLeft + imageWidth > width
    }

    private fun updateImageMatrix() {
        val image = drawable
        val imageMatrix = Matrix()
        if (image == null || width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            imageLeft = 0f
            imageWidth = 0f
            setImageMatrix(imageMatrix)
            return
        }
        val drawableWidth = image.intrinsicWidth.toFloat()
        val drawableHeight = image.intrinsicHeight.toFloat()
        val scale = minOf(width / drawableWidth, height / drawableHeight) * currentZoom
        val scaledWidth = drawableWidth * scale
        val scaledHeight = drawableHeight * scale
        val left = edge(width / 2f - focusX * scaledWidth, scaledWidth, width.toFloat())
        val top = edge(height / 2f - focusY * scaledHeight, scaledHeight, height.toFloat())
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(left, top)
        imageLeft = left
        imageWidth = scaledWidth
        setImageMatrix(imageMatrix)
    }

    /** An image smaller than the view is centred; a larger one never shows a gap at its edges. */
    private fun edge(offset: Float, size: Float, viewSize: Float): Float =
        if (size <= viewSize) (viewSize - size) / 2f else offset.coerceIn(viewSize - size, 0f)
}
