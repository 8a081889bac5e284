/*
 * Shortens an email that is too wide by keeping the whole domain, the last few characters of the
 * local part and as many leading characters as fit, with an ellipsis between them. onMeasure
 * drives it after the normal measure pass. ellipsizeMiddle overwrites the view's text, so later
 * passes measure the already shortened string. Text without an '@' is never changed.
 */
package com.fenlevel.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.fenlevel.common.R

/**
 * A [TextView] that shows an email with the ellipsis in the middle of the local part instead of the end,
 * by manually building the shortened string.
 */
class TextViewEmailMiddleEllipsize @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The width is divided by this before fitting, so 520 px becomes 500 px and leaves about 4% of
     * slack.
     */
    private val extraPadding = 1.04f

    private fun calculateLeftPartToFit(text: String, maxWidth: Int): String {
        var result = text
        // When maxWidth is negative, every character is dropped and an empty string comes back;
        // the isNotEmpty check ends the loop there.
        while (paint.measureText(result) > maxWidth && result.isNotEmpty()) {
            // measured text is wider than space, shorten it by consuming last character
            result = result.dropLast(1)
        }

        return result
    }

    private fun ellipsizeMiddle(maxWidth: Int) {
        val text = text.toString()
        val atIndex = text.indexOfFirst { it == '@' }

        if (atIndex == -1 || paint.measureText(text) <= maxWidth) {
            return
        } else {
            val domain = text.substring(atIndex)
            val left = text.substring(0, atIndex)

            val domainLength = paint.measureText(domain)
            val ellipsisLength = paint.measureText("...")
            val charsAfterEllipsize = left.takeLast(CHAR_COUNT_AFTER_ELLIPSIZE)
            val charsAfterEllipsizeLength = paint.measureText(charsAfterEllipsize)

            // The prefix gets only what remains after the domain, the ellipsis and the trailing
            // CHAR_COUNT_AFTER_ELLIPSIZE characters; if those alone exceed the width, the prefix
            // is empty.
            val availableWidth = (maxWidth / extraPadding).toInt()

            val leftPartToFit = calculateLeftPartToFit(
                    left,
                    availableWidth - (domainLength + ellipsisLength + charsAfterEllipsizeLength).toInt()
            )
            this.text = context.getString(R.string.myplus_text_email_with_ellipsis, leftPartToFit, "...", charsAfterEllipsize, domain)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        ellipsizeMiddle((MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight) * 2)
    }

    companion object {
        private const val CHAR_COUNT_AFTER_ELLIPSIZE = 4
    }
}
