/*
 * Gives a product list's display title, adding a localised suffix only for the default wishlist.
 */
package com.fenlevel.common.extension

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType

fun ProductList.displayTitle(context: Context): String {
    // Both conditions are needed, so a default list of any other type keeps its plain title.
    return if (isDefault && listType == ProductListType.WISHLIST) {
        "$title${context.getString(R.string.wishlist_default_suffix)}"
    } else {
        title
    }
}
