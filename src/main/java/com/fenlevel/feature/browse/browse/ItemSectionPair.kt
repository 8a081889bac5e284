/*
 * Flattens one navigation level into the ordered list of rows that the browse list shows. The
 * first row is either a "see all" link for the current item or, at the root where the item is
 * null, a recent-searches entry. For each section that follows, a title row is added if the title
 * is not blank, then one row per navigation item, coloured from the section's style strings.
 */
package com.fenlevel.feature.browse.browse

import android.content.Context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.feature.browse.CategoryDisplayType
import com.fenlevel.feature.browse.CategoryDisplayViewModel
import com.fenlevel.feature.browse.R
import com.fenlevel.shared.navigation.model.NavigationItem
import com.fenlevel.shared.navigation.model.NavigationSection

/** A navigation level: the item it belongs to (null at the root) and its sections. */
typealias ItemSectionPair = Pair<NavigationItem?, List<NavigationSection>>

fun Pair<NavigationItem?, List<NavigationSection>>.convert(context: Context, fallbackTitle: String?, navigationDepth: Int): List<CategoryDisplayViewModel> {

    val result = mutableListOf<CategoryDisplayViewModel>()

    // Header row for a non-root level. It links to the item itself, treats a null featuredLink as
    // false and passes depth 0.
    first?.let { navigationItem ->
        result.add(
            CategoryDisplayViewModel(
                context.getString(R.string.see_all, navigationItem.name),
                context.getColor(R.color.colorBrowseItemHighlight),
                context.getColor(R.color.colorPrimary),
                context.getColor(R.color.colorPrimary),
                CategoryDisplayType.SEE_ALL_LINK,
                navigationItem.link,
                navigationItem.featuredLink ?: false,
                null,
                navigationItem,
                null,
                0
            )
        )
    }

    // This condition is the opposite of the one above, so exactly one header row is always added.
    if (first == null) {
        result.add(
            CategoryDisplayViewModel(
                context.getString(R.string.recent_searches),
                context.getColor(R.color.colorBrowseItemHighlight),
                context.getColor(R.color.colorPrimary),
                context.getColor(R.color.colorPrimary),
                CategoryDisplayType.RECENT_SEARCHES,
                null,
                false,
                null,
                null,
                null,
                0
            )
        )
    }

    // Example: a root with section A (title "Shop", 2 items) and section B (blank title, 1 item)
    // gives 5 rows: recent searches, "Shop", A's two items, then B's one item.
    second.forEach { item ->
        if (item.title.isNotBlank()) {
            result.add(
                CategoryDisplayViewModel(
                    item.title,
                    ColorUtils.parseColorSafely(context, item.styleBackgroundColor, android.R.color.transparent),
                    ColorUtils.parseColorSafely(context, item.styleIconTintColor, android.R.color.primary_text_light),
                    context.getColor(R.color.black),
                    CategoryDisplayType.SECTION_TITLE,
                    null,
                    false,
                    null,
                    null,
                    null,
                    0
                )
            )
        }

        // Item rows use the section's icon tint for both the icon and the text colour. A non-null
        // fallbackTitle replaces the item name in the title slot. Each row's depth is
        // navigationDepth + 1, so converting a level at depth 1 produces rows at depth 2.
        item.navigationItems.forEach {
            result.add(
                CategoryDisplayViewModel(
                    it.name,
                    ColorUtils.parseColorSafely(context, item.styleBackgroundColor, android.R.color.transparent),
                    ColorUtils.parseColorSafely(context, item.styleIconTintColor, android.R.color.primary_text_light),
                    ColorUtils.parseColorSafely(context, item.styleIconTintColor, android.R.color.primary_text_light),
                    CategoryDisplayType.NAVIGATION_ITEM,
                    it.link,
                    it.featuredLink ?: false,
                    it.icon,
                    it,
                    fallbackTitle ?: it.name,
                    navigationDepth + 1
                )
            )
        }
    }
    return result
}
