/*
 * Display title: only the default list gets the suffix resource appended, with no separator added.
 */
package com.fenlevel.common.extension

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.shared.wishlist.model.WishList

fun WishList.displayTitle(context: Context): String =
    if (this.isDefault) title + context.getString(R.string.wishlist_default_suffix) else title
