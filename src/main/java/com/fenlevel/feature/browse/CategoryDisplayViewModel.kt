/*
 * An immutable value holding what a browse category row needs: title, three color ints, display
 * type, an optional link and icon, and navigation data.
 */
package com.fenlevel.feature.browse

import androidx.annotation.ColorInt
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.navigation.model.NavigationItem

data class CategoryDisplayViewModel(
    val title: String,
    @ColorInt
    val styleBackgroundColor: Int,
    @ColorInt
    val styleIconTintColor: Int,
    @ColorInt
    val styleChevronTintColor: Int,
    val type: CategoryDisplayType,
    val link: Link?,
    val featuredLink: Boolean,
    val icon: Image?,
    val navigationItem: NavigationItem?,
    val navigationRootTitle: String?,
    val navigationDepth: Int
)
