// Stand-in for the marker icon maker of android-maps-utils (com.google.maps.android.ui.IconGenerator):
// see Clustering.kt. It draws the content view (text in its view with the id amu_text, when asked)
// over the background into a bitmap.
package com.google.maps.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

class IconGenerator(private val context: Context) {
    private var background: Drawable? = null
    private var contentView: View = TextView(context)

    fun setBackground(background: Drawable?) {
        this.background = background
    }

    fun setContentView(contentView: View) {
        this.contentView = contentView
    }

    fun makeIcon(text: CharSequence?): Bitmap {
        val textId = context.resources.getIdentifier("amu_text", "id", context.packageName)
        (contentView.findViewById<View>(textId) as? TextView ?: contentView as? TextView)?.text = text
        return makeIcon()
    }

    fun makeIcon(): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(unspecified, unspecified)
        val width = contentView.measuredWidth.coerceAtLeast(1)
        val height = contentView.measuredHeight.coerceAtLeast(1)
        contentView.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        background?.apply { setBounds(0, 0, width, height) }?.draw(canvas)
        contentView.draw(canvas)
        return bitmap
    }
}
