/*
 * Adds a screenTitle query parameter to a Uri only when a title is given and the Uri has none, so
 * an existing value is kept.
 */
@file:JvmName("DeepLinkUtilKt")

package com.fenlevel.navigation.extension

import android.net.Uri

fun Uri.withScreenTitleQueryIfPresent(screenTitle: String?): Uri {
    val uriBuilder = buildUpon()
    val netUri = uriBuilder.build()
    if (netUri.getQueryParameter("screenTitle") == null && screenTitle != null) {
        uriBuilder.appendQueryParameter("screenTitle", screenTitle)
    }

    return uriBuilder.build()
}
