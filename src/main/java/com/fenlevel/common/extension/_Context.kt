/*
 * Extension helpers on Context: drawing a drawable resource into a Bitmap, checking whether any
 * accessibility service is running, and converting sp or dp integers to whole pixels with the
 * context's display metrics. The functions are independent and share no state.
 */
package com.fenlevel.common.extension

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.VectorDrawable
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

fun Context.drawableToBitmap(@DrawableRes drawableRes: Int): Bitmap {

    // Draws the drawable onto a new ARGB_8888 bitmap of the given size. The bounds cover the whole
    // canvas, so the drawable is scaled to fill it.
    fun createBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }

    // A resource that cannot be loaded throws IllegalArgumentException instead of returning null.
    val drawable = AppCompatResources.getDrawable(this, drawableRes) ?: throw IllegalArgumentException("Drawable not found")

    return when (drawable) {
        is BitmapDrawable -> {
            // Returns the bitmap that the drawable already holds rather than drawing a new one.
            drawable.bitmap
        }
        is AnimatedVectorDrawableCompat, is VectorDrawable -> {
            // Vectors have no backing bitmap, so they are rasterised at their intrinsic size.
            createBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        is PictureDrawable -> {
            drawable.run {
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    // Picture drawables are drawn from their Picture directly, without setting
                    // bounds.
                    canvas.drawPicture(picture)
                }
            }
        }
        else -> {
            // Any other drawable class throws.
            throw IllegalArgumentException("unsupported drawable type")
        }
    }
}

fun Context.isAccessibilityFeedbackEnabled(): Boolean {
    with(getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager) {
        // When the manager is disabled, the result is false and the service list is never queried.
        if (isEnabled) {
            // FEEDBACK_ALL_MASK matches services of every feedback type, so a single enabled
            // service makes the result true.
            val services = getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            return services.isNotEmpty()
        }
    }
    return false
}

fun Context.spToPx(sp: Int): Int {
    // toInt truncates the scaled value. For example, 15sp at a scale of 1.5 gives 22.5, which
    // becomes 22.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(), resources.displayMetrics
    ).toInt()
}

fun Context.dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(), resources.displayMetrics
    ).toInt()
}
