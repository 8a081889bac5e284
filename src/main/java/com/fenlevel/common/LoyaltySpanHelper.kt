/*
 * Turns text containing :loyalty_brand_logo: tokens into a SpannableString with the logo drawn
 * inline. Each token becomes the placeholder's digits, the positions of those digits are found,
 * the drawable is sized once from the line height, and a VerticalImageSpan is laid over every run
 * of digits.
 */
package com.fenlevel.common

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString

class LoyaltySpanHelper {

    companion object {
        // Factor applied to the given line height to get the logo's height
        private const val LOYALTY_LOGO_HEIGHT_SCALER = 1.9
    }

    /**
     * Returns every non-overlapping start index of the placeholder's digits, including any digits
     * already in the text. For "a 7 b 7" and placeholder 7 it gives [2, 6].
     */
    private fun findLogosStartIndexes(s: String, placeholder: Int) =
        mutableListOf<Int>().apply {
            val str = placeholder.toString()
            var start = 0
            while (start != -1) {
                // The search result is stored back into start, so a miss sets it to -1 and ends
                // the loop.
                if (s.indexOf(str, start).also {
                        start = it
                    } != -1) {
                    add(start)
                    start += str.length
                }
            }
        }

    // The placeholder number stands in for the logo; image spans are later set over it
    private fun stringToLoyaltyLogo(s: String, placeholder: Int) =
        s.replace(":loyalty_brand_logo:", "$placeholder")

    fun doesAssetExists(loyaltyBrandedText: String) =
        loyaltyBrandedText.contains(":loyalty_brand_logo:")

    fun getSpannableStringWithLogo(
        loyaltyBrandedText: String,
        placeholder: Int,
        drawable: Drawable?,
        lineHeight: Int
    ): SpannableString {
        var string = SpannableString(loyaltyBrandedText)
        if (Regex(":loyalty_brand_logo:").findAll(loyaltyBrandedText).count() > 0) {
            val s = stringToLoyaltyLogo(loyaltyBrandedText, placeholder)
            val list = findLogosStartIndexes(s, placeholder)
            string = SpannableString(s)
            // With a null drawable the placeholder digits stay in the text with no span over them.
            drawable?.apply {
                val scaleRatio: Float = intrinsicWidth / intrinsicHeight.toFloat()

                // For lineHeight 20 and a 100x50 drawable this gives height 38.0, ratio 2.0 and
                // width 76.0, so the bounds are 0,0,76,38.
                val scaledHeight: Double = lineHeight * LOYALTY_LOGO_HEIGHT_SCALER
                val scaledWidth: Double = scaledHeight * scaleRatio

                this.setBounds(
                    0,
                    0,
                    scaledWidth.toInt(),
                    scaledHeight.toInt()
                )
                list.forEach {
                    string.setSpan(
                        VerticalImageSpan(this),
                        it,
                        it + placeholder.toString().length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        return string
    }
}
