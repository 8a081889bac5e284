package com.fenlevel.feature.plp.filter

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.fenlevel.feature.plp.R

/**
 * The filter options screen (destination dialog_plp_filter_options). Its companion holds the
 * price ranges the price filter offers.
 */
class FilterOptionsFragment : DialogFragment(R.layout.fragment_filter_options) {

    companion object {
        /**
         * A price filter choice: minPrice/maxPrice of the search (null = no bound). The label's
         * resource id doubles as the option id.
         */
        enum class PriceRange(@StringRes val labelId: Int, val minPrice: Int?, val maxPrice: Int?) {
            ALL(R.string.label_price_all, null, null),
            UNDER_5(R.string.label_price_under_5, null, 5),
            FROM_5_TO_10(R.string.label_price_5_to_10, 5, 10),
            FROM_10_TO_20(R.string.label_price_10_to_20, 10, 20),
            OVER_20(R.string.label_price_over_20, 20, null),
        }

        /** The range with exactly these bounds; ALL when none has them. */
        fun findPriceRange(minPrice: Int?, maxPrice: Int?): PriceRange =
            PriceRange.values().firstOrNull { it.minPrice == minPrice && it.maxPrice == maxPrice } ?: PriceRange.ALL
    }
}
