package com.fenlevel.common.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the shop finder's "use my location" hint (text_icon_location in fragment_store),
 * whose text carries its icon as an image span.
 */
class TextViewWithImages(context: Context, attributeSet: AttributeSet)
    : AppCompatTextView(context, attributeSet)
