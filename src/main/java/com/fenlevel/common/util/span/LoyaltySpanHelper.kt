/*
 * Turns text containing the logo token into a SpannableString in which each token becomes the
 * brand id's digits, with a VerticalImageSpan drawing the logo over those digits. Text without the
 * token comes back unchanged. Token positions are found in the original text and then shifted to
 * where they land after replacement.
 */
package com.fenlevel.common.util.span

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned

class LoyaltySpanHelper {

    companion object {
        private const val LOYALTY_LOGO_HEIGHT_SCALER = 1.9
        private const val PATTERN = ":loyalty_brand_logo:"
    }

    private fun stringToLoyaltyLogo(loyaltyBrandedText: String, brandId: Int): String =
        loyaltyBrandedText.replace(PATTERN, brandId.toString())

    fun doesAssetExists(loyaltyBrandedText: String): Boolean = loyaltyBrandedText.contains(PATTERN)

    fun getSpannableStringWithLogo(
        loyaltyBrandedText: String,
        brandId: Int,
        dr: Drawable?,
        textViewHeight: Int
    ): SpannableString {
        val spannableString = SpannableString(loyaltyBrandedText)
        val tokenCount = Regex(PATTERN).findAll(loyaltyBrandedText).count()

        if (tokenCount > 0) {
            val dummyLoyaltyString = stringToLoyaltyLogo(loyaltyBrandedText, brandId)
            val idLength = brandId.toString().length
            // Each earlier token shortens the text by PATTERN.length minus the id length, so for
            // id 7 in "A:loyalty_brand_logo:B:loyalty_brand_logo:" the matches at 1 and 22 map to
            // 1 and 3 in "A7B7".
            val indices = Regex(PATTERN).findAll(loyaltyBrandedText)
                .mapIndexed { i, match -> match.range.first - i * (PATTERN.length - idLength) }
                .toList()
            val stringSpannable = SpannableString(dummyLoyaltyString)

            dr?.let {
                val aspectRatio = it.intrinsicWidth / it.intrinsicHeight.toFloat()
                // The logo is drawn 1.9 times the given height, with its width taken from the
                // drawable's aspect ratio; a null drawable leaves the ids as plain text.
                val logoHeight = textViewHeight * LOYALTY_LOGO_HEIGHT_SCALER
                val logoWidth = aspectRatio * logoHeight
                it.setBounds(0, 0, logoWidth.toInt(), logoHeight.toInt())

                indices.forEach { index ->
                    stringSpannable.setSpan(
                        VerticalImageSpan(it),
                        index,
                        (index + brandId.toString().length),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return stringSpannable
        }
        
        return spannableString
    }
}
