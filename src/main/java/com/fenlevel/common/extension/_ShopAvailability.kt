/*
 * Builds a stock line for one shop: a stock prefix, a space, then the shop name, which can be
 * styled as a tappable link.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.fenlevel.common.R
import com.fenlevel.common.util.BrandAwareUnderlinedClickableSpan
import com.fenlevel.shared.availability.model.ShopAvailability
import com.fenlevel.shared.model.StockStatus

fun ShopAvailability.getShopStockTitle(context: Context, withLink: Boolean): CharSequence {
    val namePart = SpannableString(shopName)

    // Both spans cover only the name, never the prefix; taps reach the clickable span only if the
    // host TextView has a movement method such as LinkMovementMethod, which is not set here.
    if (withLink) {
        namePart.setSpan(
            ForegroundColorSpan(context.getColor(R.color.colorPrimary)),
            0,
            namePart.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        namePart.setSpan(
            BrandAwareUnderlinedClickableSpan(),
            0,
            namePart.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return TextUtils.concat(
        when (stockStatus) {
            StockStatus.ORDER_FROM_HUB -> stockStatus.asPrefix
            else -> stockLevel.asPrefix
        },
        " ",
        namePart
    )
}
